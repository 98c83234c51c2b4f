package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.ServiceActivity;
import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

import java.util.Map;

public class DownloadHandler extends Handler {
	public DownloadHandler(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		if((this.fragment.getActivity() == null) ||(!this.fragment.isVisible()))
			return;
		switch(msg.what){
		case 2097153:{
			if(ShoppingCartFragment.getLoadingDialog(this.fragment) == null)
				break;
			if(ShoppingCartFragment.getLoadingDialog(this.fragment).getWindow().getDecorView() == null)
				break;
			TextView textView = (TextView)ShoppingCartFragment.getLoadingDialog(this.fragment).getWindow()
					.getDecorView().findViewById(R.id.dialog_loading_content_tv);
			textView.setText((String)msg.obj);
			textView.setVisibility(View.VISIBLE);
			break;
		}
		case 2097160:{
			Toast.makeText(this.fragment.getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;
		}
		case 2097154:{
			ShoppingCartFragment.dismissLoadingDialog(this.fragment);
			this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(),
					ServiceActivity.class). putExtra(ServiceActivity.EXTRA_SERVICE_KEY, 
							ServiceActivity.MODE_TRANSFER_VIEW), 3);
			break;
		}
		case 21248:{
			ShoppingCartFragment.dismissLoadingDialog(this.fragment);
			ConfigPrefs.getInstance(this.fragment.getActivity()).setDownSuccess(false);
			Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getResources().getString(R.string.download_fail), Toast.LENGTH_SHORT).show();
			break;
		}
		case 21249:{
			ConfigPrefs.getInstance(this.fragment.getActivity()).setDownSuccess(false);
			ShoppingCartFragment.dismissLoadingDialog(this.fragment);
			Toast.makeText(this.fragment.getActivity(), 
					this.fragment.getActivity().getResources().getString(R.string.download_fail), Toast.LENGTH_SHORT).show();
			break;
		}
		case 21251:{
			ShoppingCartFragment.dismissLoadingDialog(this.fragment);
			ShoppingCartFragment.triggerSendViaOtg(this.fragment);
			break;
		}
		case 2097155: {
			ShoppingCartFragment.dismissLoadingDialog(this.fragment);
			ShoppingCartFragment.showMessage(this.fragment, (String)msg.obj);
			if(ShoppingCartFragment.getCartAdapter(this.fragment) != null){
				ShoppingCartFragment.getCartAdapter(this.fragment).notifyDataSetChanged();
			}
			break;
		}
		case 2097157: {
			if(ShoppingCartFragment.getCartAdapter(this.fragment) != null){
				ShoppingCartFragment.getCartAdapter(this.fragment).notifyDataSetChanged();
			}
			break;
		}
		case 2097159: {
			ShoppingCartFragment.dismissLoadingDialog(this.fragment);
			if(ShoppingCartFragment.getCartAdapter(fragment) != null){
				ShoppingCartFragment.getCartAdapter(fragment).notifyDataSetChanged();
			}
			break;
		}

		case 2097156: {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>)msg.obj;
			if(map != null){
				Bitmap bitmap = (Bitmap) map.get("bitmap");
				String imgUrl = (String) map.get("key");
				View container = fragment.getActivity().findViewById(R.id.fragment_layer);
				if(container != null && bitmap != null && imgUrl != null){
					ImageView imageView = (ImageView) container.findViewWithTag(imgUrl);
					if(imageView != null){
						imageView.setImageBitmap(bitmap);
					}
				}
			}
			
			break;
		}
		case 2097158: {
			Toast.makeText(this.fragment.getActivity(), 
				this.fragment.getActivity().getResources().getString(R.string.download_url_erro), Toast.LENGTH_SHORT).show();
			if(ShoppingCartFragment.getCartAdapter(fragment) != null){
				ShoppingCartFragment.getCartAdapter(fragment).notifyDataSetChanged();
			}
			break;
		}
			
		default:
			break;
		}
	}
	
	final ShoppingCartFragment fragment;
}
