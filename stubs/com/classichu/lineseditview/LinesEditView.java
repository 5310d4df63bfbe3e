// Stand-in for the LinesEditView widget (not served by any registry): a multi-line text box.
package com.classichu.lineseditview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

public class LinesEditView extends FrameLayout {
    private final EditText editText;

    public LinesEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(5);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public String getContentText() {
        return editText.getText().toString();
    }
}
