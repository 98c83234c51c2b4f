package unnamed;

import android.content.Intent;
import android.view.View;

import com.belralio.mechatlibrary.ui.ZoomImageActivity;

/**
 * Opens the zoom screen for a loaded image url.
 */
class ZoomClickListener implements android.view.View.OnClickListener {
    final ImageLoadedListener holder;
    private final String url;

    ZoomClickListener(ImageLoadedListener caster, String s) {
        holder = caster;
        url = s;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.adapter.context, ZoomImageActivity.class);
        // Starting an activity from a context that is not an activity requires a new task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("picUrl", url);
        holder.adapter.context.startActivity(intent);
    }
}
