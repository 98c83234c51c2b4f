/*
 * Builds the share package list rows from shared packages, the downloaded group, one custom entry,
 * built-in entries and user packages. getView maps each position to a package and a type tag, then
 * binds it into a recycled PackageViewHolder. Built-in ids -1 and -2 open app lists, and ordinary
 * packages get an install toggle plus a detail click. The custom entry opens package creation.
 * Logos load asynchronously and return through the host handler.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

import java.util.List;

class PackageListAdapter extends BaseAdapter {

    /**
     * Row type tags that PkgItemClickListener passes to the detail fragment as "type"; getView
     * uses 0 for the custom entry.
     */
    static final int PACKAGE_TYPE_SHARED = 257;
    static final int PACKAGE_TYPE_DOWNLOADED = 258;
    static final int PACKAGE_TYPE_CUSTOM = 259;
    static final int PACKAGE_TYPE_BUILTIN = 260;

    /**
     * The owning view; listeners reach its fragment manager, click timestamp, handler and groups
     * through this field.
     */
    final SharePkgView host;
    private AppPackageItem topPackage;
    private List builtinPackages;
    private List userPackages;
    private List sharedPackages;

    public PackageListAdapter(SharePkgView host, List sharedPkgs, List userPkgs, AppPackageItem topPkg, List builtinPkgs) {
        this.host = host;
        this.sharedPackages = sharedPkgs;
        this.userPackages = userPkgs;
        this.topPackage = topPkg;
        this.builtinPackages = builtinPkgs;
    }

    @Override
    public int getCount() {
        // Both branches give the three list sizes plus 2, for the downloaded row and the custom
        // row; with 1 shared, 3 user and 2 built-in packages that is 8 rows.
        if (sharedPackages.size() + userPackages.size() + builtinPackages.size() == 0) {
            return 2;
        } else {
            return sharedPackages.size() + userPackages.size() + builtinPackages.size() + 2;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows are resolved by position inside getView, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convert, ViewGroup parent) {

        AppPackageItem pack = null;

        PackageViewHolder holder = null;
        // Child views are looked up only for a fresh row, and a recycled row reuses the holder
        // from its tag, so visibility set for one row type persists until a later branch changes
        // it.
        if (convert == null) {
            convert = View.inflate(this.host.getContext(), R.layout.view_item_logedsharepkg, null);
            holder = new PackageViewHolder(this);
            holder.iconView = (ImageView) convert.findViewById(R.id.page_top_item_iv);
            holder.nameView = (TextView) convert.findViewById(R.id.page_top_item_name_tv);
            holder.countView = (TextView) convert.findViewById(R.id.page_top_item_num_tv);
            holder.recommendView = (TextView) convert.findViewById(R.id.page_top_item_num_tj_tv);
            holder.installButton = (Button) convert.findViewById(R.id.page_top_item_instal_btn);
            convert.setTag(holder);
        } else {
            holder = (PackageViewHolder) convert.getTag();
        }

        // 按位置确定应用包及其类型，0 表示自定义项
        int packageType = 0;

        // With fewer than two shared packages the order is shared, downloaded, custom, built-in,
        // user; with 1 shared, 2 built-in and 3 user, position 0 is shared, 1 downloaded, 2
        // custom, 3-4 built-in and 5-7 user indexes 0-2.
        if (sharedPackages.size() < 2) {
            if (position < sharedPackages.size()) {
                pack = (AppPackageItem) sharedPackages.get(position);
                packageType = PACKAGE_TYPE_SHARED;
            } else if (position == sharedPackages.size()) {
                pack = this.host.defaultGroup;
                packageType = PACKAGE_TYPE_DOWNLOADED;
            } else if (position == (sharedPackages.size() + 1)) {
                // Nothing
            } else if ((position > (sharedPackages.size() + 1)) && (position < (sharedPackages.size() + builtinPackages.size() + 2))) {
                pack = (AppPackageItem) builtinPackages.get(position - sharedPackages.size() - 2);
                packageType = PACKAGE_TYPE_BUILTIN;
            } else {
                pack = (AppPackageItem) userPackages.get(position - builtinPackages.size() - sharedPackages.size() - 2);
                packageType = PACKAGE_TYPE_CUSTOM;
            }
        } else {
            // With two or more shared packages, the first two shared are at 0-1, downloaded at 2,
            // custom at 3 and built-in from 4, followed by the remaining shared and then user
            // packages; with 3 shared, 2 built-in and 1 user, 6 is shared index 2 and 7 is user
            // index 0.
            if (position < 2) {
                pack = (AppPackageItem) sharedPackages.get(position);
                packageType = PACKAGE_TYPE_SHARED;
            } else if (position == 2) {
                pack = this.host.defaultGroup;
                packageType = PACKAGE_TYPE_DOWNLOADED;
            } else if (position == 3) {
                // Nothing
            } else if (position >= 4 && position < 4 + builtinPackages.size()) {
                pack = (AppPackageItem) builtinPackages.get(position - 4);
                packageType = PACKAGE_TYPE_BUILTIN;
            } else if (position >= 4 + builtinPackages.size() && position < 2 + sharedPackages.size() + builtinPackages.size()) {
                pack = (AppPackageItem) sharedPackages.get(position - builtinPackages.size() - 2);
                packageType = PACKAGE_TYPE_SHARED;
            } else {
                pack = (AppPackageItem) userPackages.get(position - builtinPackages.size() - sharedPackages.size() - 2);
                packageType = PACKAGE_TYPE_CUSTOM;
            }
        }

        // Built-in rows hide the install button and recommendation badge, and only ids -1 and -2
        // get a label, icon and click handler here.
        if (pack != null && packageType == PACKAGE_TYPE_BUILTIN) {
            holder.installButton.setVisibility(View.GONE); //隐藏安装按钮
            holder.recommendView.setVisibility(View.GONE);
            if (pack.getPackageId() == -1) {
                // 关于苹果专区
                holder.iconView.setImageResource(R.drawable.icon_downed);
                holder.nameView.setText("苹果专区");
                holder.iconView.setImageResource(R.drawable.icon_iosapp);
                holder.countView.setVisibility(View.GONE);
                convert.setOnClickListener(new AppleZoneClickListener(this));
            } else if (pack.getPackageId() == -2) {
                //更多应用
                holder.iconView.setImageResource(R.drawable.icon_downed);
                holder.nameView.setText("更多应用");
                holder.countView.setVisibility(View.GONE);
                holder.iconView.setImageResource(R.drawable.icon_moreapp);
                convert.setOnClickListener(new MoreAppsClickListener(this));
            }
        } else if (pack != null && packageType != 0) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.installButton.setVisibility(View.VISIBLE);
            // Without a name or app list, only the visibility changes above are applied to the
            // row.
            if (pack != null && pack.getPackageName() != null && pack.getAppItems() != null) {
                String str = pack.getPackageImageUrl();// logo图片
                // The placeholder icon depends on row type. A loaded logo comes back through
                // handler message msgImageLoaded.
                int iconRes = R.drawable.bg_nodata;
                if (packageType == PACKAGE_TYPE_CUSTOM) {
                    iconRes = R.drawable.icon_custtom_pkg;
                } else if (packageType == PACKAGE_TYPE_DOWNLOADED) {
                    iconRes = R.drawable.icon_downed;
                }
                holder.iconView.setImageResource(iconRes);
                // A blank or null URL keeps the placeholder and starts no load.
                if (str != null && !str.trim().equals("")) {
                    String key = ImageLoader2.getCacheKey(str);
                    ImageLoader2.getInstance().loadImage(holder.iconView, str, key, Boolean.valueOf(false), new ImageLoadCallback2(this));
                }
                holder.nameView.setText(pack.getPackageName());
                // Shows the app count and the size string in MB with both numbers highlighted,
                // e.g. 12 apps and "35.4" MB as set by PkgRefreshTask or TotalsUpdater.
                holder.countView.setText(Html.fromHtml("<font color='#fe5722'>" + pack.getAppItems().size() + "</font>个应用 <font color='#fe5722'>" + pack.getSize() + "</font>MB"));
                // The badge shows the promoted-app count stored with setNum, and a count of zero
                // hides it.
                if (pack.getNum() > 0) {
                    holder.recommendView.setVisibility(View.VISIBLE);
                    holder.recommendView.setText("荐" + pack.getNum() + "个");
                } else {
                    holder.recommendView.setVisibility(View.GONE);
                }
                // updateInstallButton receives the button, and its boolean result is captured so
                // the install listener can hand it back to setGroupChecked.
                boolean installed = this.host.updateInstallButton(holder.installButton, pack, false);
                holder.installButton.setOnClickListener(new InstallButtonClickListener(this, pack, installed));
                // The resolved type goes to PkgItemClickListener, which adds the remote group only
                // for custom rows.
                convert.setOnClickListener(new PkgItemClickListener(this, pack, packageType));
            }
        } else {
            // Rows with type 0 or a null package are drawn as the custom entry, summarising
            // host.remoteGroup.
            holder.iconView.setImageResource(R.drawable.icon_custom);
            holder.nameView.setText("自定义");
            holder.countView.setVisibility(View.VISIBLE);
            // A remote group without an app list shows a zero summary.
            if (this.host.remoteGroup.getAppItems() != null) {
                holder.countView.setText(Html.fromHtml("<font color='#fe5722'>" + this.host.remoteGroup.getAppItems().size() + "</font>个应用 <font color='#fe5722'>"
                        + this.host.remoteGroup.getSize() + "</font>MB"));
            } else {
                holder.countView.setText("0个应用 0MB");
            }

            // INVISIBLE keeps the space these views occupy, unlike the GONE used for built-in
            // rows.
            holder.recommendView.setVisibility(View.INVISIBLE);
            holder.installButton.setVisibility(View.INVISIBLE);
            convert.setOnClickListener(new CreateCustomPkgClickListener(this));
        }

        return convert;
    }
}
