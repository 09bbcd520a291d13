/*
 * Tests the input filters in the fields that install them: the mobile field fed by VerifyGetBt,
 * and TagEditView fields set to different input type codes. type() inserts each chunk at the
 * cursor, so each filter sees a chunk as one insertion and rejects or accepts it whole.
 */
package cn.selvovel.common.keep.input;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lanvator.client.cv.VerifyGetBt;
import cn.selvovel.view.TagEditView;

/** The input filters, in the fields that use them; each typed chunk is one insertion, as from the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class InputFiltersTest {

    private static String type(EditText field, String... chunks) {
        // Each chunk goes in at the current selection end, as one keyboard insertion.
        for (String chunk : chunks) field.getText().insert(field.getSelectionEnd(), chunk);
        return field.getText().toString();
    }

    /** A TagEditView field of the given input type code, emptied. */
    private static EditText tagField(int inputType) {
        TagEditView view = new TagEditView(RuntimeEnvironment.getApplication());
        view.setInputType(inputType);
        // The returned field is the one the input type code configured.
        return view.getTextTv();
    }

    @Test
    public void mobileFieldTakesElevenDigitsNotStartingWithZero() {
        Context context = RuntimeEnvironment.getApplication();
        EditText phone = new EditText(context);
        new VerifyGetBt(context).setPhoneEt(phone);

        // A leading 0 is rejected.
        assertEquals("", type(phone, "0"));
        // "3a" is dropped whole because it holds a letter, and "-" is dropped too, so only "1" is
        // left.
        assertEquals("1", type(phone, "1", "3a", "-"));
        // After 11 digits the extra "9" is rejected.
        assertEquals("13800000001", type(phone, "38", "0000", "0001", "9"));
        // Deleting is not filtered.
        phone.getText().delete(10, 11);
        assertEquals("1380000000", phone.getText().toString());
    }

    @Test
    public void decimalFieldTakesTwoDecimals() {
        // A lone "." typed into an empty field becomes "0.".
        assertEquals("0.", type(tagField(3), "."));
        EditText amount = tagField(3);
        assertEquals("12.5", type(amount, "12", "a", ".", "5"));
        // Only the first 5 fits; a third decimal is rejected.
        assertEquals("12.55", type(amount, "5", "5"));
        // Inserting before the point is still accepted when two decimals are already present.
        amount.getText().insert(0, "3");
        assertEquals("312.55", amount.getText().toString());
    }

    @Test
    public void characterSetFieldsRejectOtherCharacters() {
        assertEquals("user_01", type(tagField(2), "user", "-", "_01", " ", "名"));
        // In code 5 lower-case letters are turned to upper case and the underscore is kept; code 6
        // drops the underscore.
        assertEquals("AB_1", type(tagField(5), "ab", "_1", "!"));
        assertEquals("AB1", type(tagField(6), "ab", "_", "1"));
        assertEquals("192.168.1.1", type(tagField(4), "192.", "x", "168.1.1", ":"));
        assertEquals("http://a.cn/#p+1", type(tagField(7), "http://", "a.cn", "/#p+1", "?", " "));
        assertEquals("tom.li@a.cn", type(tagField(8), "tom", ".li", "_", "@a.cn", "<"));
    }
}
