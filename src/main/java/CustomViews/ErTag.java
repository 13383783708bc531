/*
 * Number-only text field; input longer than 15 characters is cut off by the length filter, and
 * GetErTag returns the typed digits, possibly empty.
 */
package CustomViews;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

// Entry for a 15-digit ear tag
public class ErTag extends EditText {

    public ErTag(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        setEms(10);
    }

    public String GetErTag() {
        return getText().toString();
    }
}
