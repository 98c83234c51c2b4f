package unnamed;

import android.content.Intent;
import android.view.View;

/**
 * Opens the clicked notice in the web view and broadcasts its name as the new title.
 */
class NoticeItemClickListener
    implements android.view.View.OnClickListener
{

    NoticeItemClickListener(NoticeAdapter noticeadapter, int i)
    {
        super();
        adapter = noticeadapter;
        position = i;
    }

    @Override
	public void onClick(View view)
    {
        // This must equal NoticeView's stateWeb, or handleBack will not step back to the list.
        adapter.noticeView.state = 0x110001;
        adapter.noticeView.showWebPage(((NamePair)adapter.noticeView.notices.get(position)).getValue());
        adapter.noticeView.getContext().sendBroadcast((new Intent("com.telnolia.and.quametor.homepagerecivier")).putExtra("action_type", "change_title_tv").putExtra("action_value", ((NamePair)adapter.noticeView.notices.get(position)).getName()));
    }

    private final NoticeAdapter adapter;
    private final int position;
}
