/*
 * Click handler for one notice row: puts the NoticeView in its web state, loads the entry's value
 * as a page, and broadcasts the entry's name so the home page receiver can change its title.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

class NoticeItemClickListener
    implements android.view.View.OnClickListener
{

    NoticeItemClickListener(NoticeAdapter adapter, int position)
    {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
	public void onClick(View view)
    {
        adapter.noticeView.state = adapter.noticeView.stateWeb;
        adapter.noticeView.showWebPage(((NamePair)adapter.noticeView.notices.get(position)).getValue());
        adapter.noticeView.getContext().sendBroadcast((new Intent("com.telnolia.and.quametor.homepagerecivier")).putExtra("action_type", "change_title_tv").putExtra("action_value", ((NamePair)adapter.noticeView.notices.get(position)).getName()));
    }

    private final NoticeAdapter adapter;
    private final int position;
}
