/*
 * TextWatcher that, after any edit leaves a space in its EditText, removes all spaces, shows a
 * short toast saying passwords cannot contain spaces, and moves the cursor to the end.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

class SpaceTrimWatcher
  implements TextWatcher
{
  private final EditText editText;

  SpaceTrimWatcher(EditText editText)
  {
    this.editText = editText;
  }

  public void afterTextChanged(Editable editable)
  {
    if (this.editText.getText().toString().contains(" "))
    {
      Toast.makeText(this.editText.getContext(), "密码不能包含空格", Toast.LENGTH_SHORT).show();
      // setText fires afterTextChanged again, but the new text has no spaces, so this branch runs
      // once per edit.
      this.editText.setText(this.editText.getText().toString().replace(" ", ""));
      this.editText.setSelection(this.editText.getText().toString().length());
    }
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
