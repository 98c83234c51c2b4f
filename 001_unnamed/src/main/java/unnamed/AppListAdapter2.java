/*
 * Adapter that turns a list of WoprofitItem objects into app rows for a ListView. getView reuses
 * or inflates a row and caches its views in an AppViewHolder stored as the view tag. bindView then
 * fills icon, name, size and code, and lets the AppActionListener2 set up the action button. Icons
 * load through ImageLoader2. Each result comes back via ImageLoadCallback, which posts it to
 * imageHandler so an ImageHandler applies the bitmap on the handler's thread. Click listeners are
 * rebuilt on every bind because recycled rows change position.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

import java.text.DecimalFormat;
import java.util.List;

public class AppListAdapter2 extends BaseAdapter {                              // 应用商城列表适配器
    private Context context;                                                    // 上下文
    List items;                                                                 // 列表项
    private DecimalFormat sizeFormat;                                          // 小数点格式
    AppActionListener2 listener;                                                // 应用商城动作监听器
    /**
     * 0x1111 equals 4369, the literal message code that ImageLoadCallback sends and ImageHandler
     * matches.
     */
    private final int MSG_IMAGE_LOADED;                                         // 图标图片加载完成的消息
    /**
     * Created in the constructor with no Looper argument, so it runs on the thread that builds the
     * adapter.
     */
    protected Handler imageHandler;                                             // 消息处理器

    public AppListAdapter2(Context context, List items, AppActionListener2 listener) {
        super();
        MSG_IMAGE_LOADED = 0x1111;
        imageHandler = new ImageHandler(this);
        this.context = context;
        this.items = items;
        this.listener = listener;
        sizeFormat = new DecimalFormat("0.00");
    }

    private void bindView(AppViewHolder holder, int position) {                 // 绑定视图
        // The default APK icon is set first, so a recycled row doesn't keep the previous item's
        // icon while the real one loads. The app id, converted to a string, is passed along with
        // the icon URL.
        holder.iconView.setImageResource(R.drawable.icon_apk);
        ImageLoader2.getInstance().loadImage(holder.iconView, ((WoprofitItem) this.items.get(position)).getIconUrl(), ""
                + ((WoprofitItem) this.items.get(position)).getAppId(), Boolean.valueOf(false),
                new ImageLoadCallback(this, holder));

        String name = ((WoprofitItem) this.items.get(position)).getAppName();
        // Names longer than eight characters are cut to their first eight, e.g. a ten-character
        // name shows only its first eight characters.
        if(name.length() > 8) {
            name = name.substring(0, 8);
        }

        holder.titleText.setText(name);
        // A size string that PhoneValidator.isNumeric rejects is treated as "0". The value is
        // parsed as an int, divided by 1,000,000 and formatted with two decimals, e.g. "2500000"
        // gives "2.50". A value beyond int range would make Integer.valueOf throw.
        String size = this.sizeFormat.format(Double.valueOf(((double) Integer.valueOf(PhoneValidator.isNumeric(
                ((WoprofitItem) this.items.get(position)).getSize())
                ? ((WoprofitItem) this.items.get(position)).getSize() : "0").intValue()) / 1000000.0));
        holder.sizeText.setText("" + size);

        // The code label is shown only for positive codes and is removed from layout (GONE)
        // otherwise, so a recycled row never keeps an old code.
        if(((WoprofitItem) this.items.get(position)).getWoprofitCode() > 0) {
            holder.codeText.setVisibility(View.VISIBLE);
            holder.codeText.setText(new StringBuilder(String.valueOf(
                    ((WoprofitItem) this.items.get(position)).getWoprofitCode())).toString());
        }
        else {
            holder.codeText.setVisibility(View.GONE);
        }

        // The listener decides the button's text and state and the progress bar for this item.
        if(this.listener != null) {
            this.listener.bindItemButton(holder.actionButton, holder.progressBar,
                    ((WoprofitItem) this.items.get(position)));
        }

        // Rebound on every call so the handler carries this row's current position and holder.
        holder.actionButton.setOnClickListener(new AppButtonClickListener(this, holder, position));
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return ((long)i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AppViewHolder holder;
        // A null view means no row to recycle: inflate one, look up its child views once and keep
        // them in the tag for later reuse.
        if(view == null) {
            holder = new AppViewHolder(this);
            view = View.inflate(this.context, R.layout.view_item_woprofitapp, null);
            holder.itemView = view;
            holder.iconView = (ImageView)view.findViewById(R.id.woprofitapp_item_icon);
            holder.titleText = (TextView)view.findViewById(R.id.woprofitapp_item_title_tv);
            holder.codeText = (TextView)view.findViewById(R.id.woprofitapp_item_code_tv);
            holder.sizeText = (TextView)view.findViewById(R.id.woprofitapp_item_size_tv);
            holder.progressBar = (ProgressBar)view.findViewById(R.id.woprofitapp_item_right_pro);
            holder.actionButton = (Button)view.findViewById(R.id.woprofitapp_item_right_btn);
            view.setTag(holder);
        }
        else {
            holder = (AppViewHolder)view.getTag();
        }

        // A new listener is set on every call because a recycled view may now stand for a
        // different position.
        view.setOnClickListener(new AppItemClickListener(this, i));
        this.bindView(holder, i);
        return view;
    }
}
