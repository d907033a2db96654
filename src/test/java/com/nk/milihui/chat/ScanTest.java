/*
 * Checks the scan entry on the messages tab. Without camera permission, a tap shows only a dialog
 * and starts nothing. Once permission is granted, the tap starts ScanTestActivity, whose result
 * text follows each decoded code. No camera is involved: the test reaches BarcodeView's private
 * resultHandler by reflection and posts decode-succeeded messages to it, as the library's decoder
 * thread would.
 */
package com.nk.milihui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.FragmentThreeActivity;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.HBean.LoginManageBean;
import com.nk.milihui.Start;
import com.nk.milihui.fywechat.ui.activity.ScanTestActivity;
import com.nk.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * Scanning from the messages tab: the camera permission is asked for first; with it the scan screen opens and shows
 * each code it reads. The camera is a device: the test hands the scanner what its decoder thread hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void scanAsksForTheCameraThenShowsEachCodeRead() throws Exception {
        BackendServer backend = Start.standIns();
        Start.signIn(backend, "13800000031", "pw");
        // Fetches the openAppDateGet data for the signed-in user and stores it as the app-wide
        // LoginManageBean before the main activity is built.
        EnjoyshopApplication.loginManageBean = JsonUtils.fromJson(Start.call(backend,
                "CommonInterface?interface=openAppDateGet&username=" + EnjoyshopApplication.getUsername2()), LoginManageBean.class);
        FragmentThreeActivity main = Robolectric.buildActivity(FragmentThreeActivity.class).setup().get();
        // Switches to the messages tab, where scan_link lives.
        main.findViewById(R.id.ll_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.scan_link).performClick();
        // Without camera permission, the tap shows this dialog.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("该功能需要获取相机权限，是否设置？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Nothing was started while the permission was missing.
        assertNull(shadowOf(main).getNextStartedActivity());
        ask.dismiss();

        // Granted through the application shadow, so the app's next permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Thread.sleep(600);
        main.findViewById(R.id.scan_link).performClick();
        // The second tap, 600 ms later and outside the fast-click window, starts the scan screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanTestActivity.class.getName(), next.getComponent().getClassName());
        Activity scan = Start.launch(next);
        assertEquals("扫一扫", ((TextView) scan.findViewById(R.id.tv_title)).getText().toString());

        BarcodeView view = ((DecoratedBarcodeView) scan.findViewById(R.id.scan_view)).getBarcodeView();
        // Looked up by its exact private name; if the library renames the field, this throws
        // NoSuchFieldException.
        Field decoded = BarcodeView.class.getDeclaredField("resultHandler");
        decoded.setAccessible(true);
        TextView read = scan.findViewById(R.id.tv_scan_result);
        // the promotion screen's QR code, then a product's bar code
        String link = "http://downloads.example:10180/resource/upgrade/apk/app-release.apk";
        ((Handler) decoded.get(view)).obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(link, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
        // Delivers the posted message to the handler, which writes the decoded text into
        // tv_scan_result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(link, read.getText().toString());
        ((Handler) decoded.get(view)).obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result("6901234567892", null, null, BarcodeFormat.EAN_13), null)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6901234567892", read.getText().toString());
    }
}
