/*
 * Shows ShopQRCodeDialog for a room parsed from JSON, hosted in a bare AppCompatActivity. It
 * checks that the sheet renders a CODE_128 barcode. Then it taps the shop code, confirms the
 * dialog that opens, and checks both the clipboard text and the toast.
 */
package com.nk.milihui.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.nk.milihui.HDialog.ShopQRCodeDialog;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopQRCodeTest {
    /** The room's code sheet, as its manage sheet opens it (a barcode), copies the room's search phrase. */
    @Test
    public void codeSheetCopiesTheRoomsSearchPhrase() throws Exception {
        // A bare activity is enough here, because the sheet only needs a fragment manager and a
        // context.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GroundShopBasicBean room = JsonUtils.fromJson("{\"shopId\":\"r7\",\"shopName\":\"安静自习室\"}", GroundShopBasicBean.class);
        // The callbacks do nothing, because the test checks only the clipboard and the toast.
        ShopQRCodeDialog sheet = new ShopQRCodeDialog(false, "", room, host, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(String s) {
            }
        });
        sheet.show(host.getSupportFragmentManager(), "");
        // Idling lets the dialog fragment create its view before getView() is read.
        shadowOf(Looper.getMainLooper()).idle();
        View view = sheet.getView();
        assertEquals("BarcodeFormat: CODE_128", ((TextView) view.findViewById(R.id.tv_barcode_format)).getText().toString());

        Thread.sleep(550); // one click per 500 ms (ClickUtil)
        view.findViewById(R.id.tv_shop_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text ends with the room's id r7 from the JSON above.
        assertEquals("微社区自习室r7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }
}
