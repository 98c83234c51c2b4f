/*
 * Saves the text of the given input into RunningConfig as imob, sends a mobile check-code request
 * and reports the outcome to the fragment's handler. On success it stores the returned assid, sets
 * the fragment's current keyword to the returned code and posts message 4 carrying the button. A
 * null result or any other result code posts message 5 with the same button.
 */
package unnamed;

import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import com.telnolia.and.quametor.fragment.AppListFragment;

/**
 * stores the entered value and requests a check code.
 * 
 */
public class ServiceStartTask implements Runnable
{
    /**
     * the fragment that receives the result messages.
     */
    final AppListFragment fragment;
    
    private final EditText input;

    private final Button button;

    /**
     * constructor.
     * 
     * @param fragment the fragment the reference of app list fragment
     */
    public ServiceStartTask(AppListFragment fragment, EditText input, Button button)
    {
        this.fragment = fragment;
        this.input = input;
        this.button = button;
    }
    
    @Override
    public void run()
    {
        RunningConfig.getInstance().setImob(input.getText().toString());
        
        SendMobileCodeRequest request = new SendMobileCodeRequest();
        // The request always uses the fixed arguments "1" and an empty string.
        SendCheckCodeResult result = request.sendMobileCheckCode("1", "");
        if(result != null)
        {
            ResultCode resultCode = AppXmlParser.parseResultCode(result.getResult());
            if(resultCode == ResultCode.SUCCESS)
            {
                Message msg = new Message();
                msg.what = 4;
                // The button travels in obj so the handler can act on the view that started the
                // request.
                msg.obj = button;
                RunningConfig.getInstance().setAssid(result.getAssid());
                AppListFragment.setCurrentKeyword(fragment, result.getCode());
                
                fragment.handler.sendMessage(msg);
            }
            else
            {
                fragment.handler.obtainMessage(5, button).sendToTarget();
            }
        }
        else
        {
            fragment.handler.obtainMessage(5, button).sendToTarget();
        }
    }

}
