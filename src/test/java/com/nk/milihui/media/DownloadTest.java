/*
 * Downloads through the app's shared download manager from a local BackendServer, reporting
 * through one listener for two tasks. One task fetches a served 100000-byte file and the other
 * fetches an address with "x" appended, which was never put in backend.files. A loop drains the
 * main looper until the first task reports FINISH and some error has arrived. The checks cover the
 * first state reported, the final progress, the saved bytes and the error count.
 */
package com.nk.milihui.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nk.milihui.okhttpserver.download.DownloadInfo;
import com.nk.milihui.okhttpserver.download.DownloadService;
import com.nk.milihui.okhttpserver.listener.DownloadListener;
import com.nk.milihui.okhttputils.OkHttpUtils;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /** A file the stand-in serves is written to the app's storage, with its progress reported; a missing one reports an error. */
    @Test
    public void downloadsWithProgress() throws Exception {
        BackendServer backend = Start.standIns();
        // A fixed seed of 1 gives the same bytes on every run; they are compared byte for byte
        // with the saved file.
        byte[] bytes = new byte[100000];
        new java.util.Random(1).nextBytes(bytes);
        backend.files.put("v.mp4", bytes);
        String url = backend.url() + "files/v.mp4";
        List<Integer> states = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onProgress(DownloadInfo info) {
                states.add(info.getState());
            }

            @Override
            public void onFinish(DownloadInfo info) {
            }

            @Override
            public void onError(DownloadInfo info, String errorMsg, Exception e) {
                errors.add(errorMsg);
            }
        };
        DownloadService.getDownloadManager().addTask(url, OkHttpUtils.get(url), listener);
        DownloadService.getDownloadManager().addTask(url + "x", OkHttpUtils.get(url + "x"), listener);
        // The task is looked up by the same url that served as its tag in addTask.
        DownloadInfo info = DownloadService.getDownloadManager().getDownloadInfo(url);
        long end = System.currentTimeMillis() + 10000;
        // The loop keeps running until both a FINISH state and an error are seen, or 10 s have
        // passed; idle() runs callbacks posted to the main looper and the sleep lets the download
        // threads move on.
        while ((!states.contains(DownloadInfo.FINISH) || errors.isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The first progress report comes while the task still waits to start.
        assertEquals(Integer.valueOf(DownloadInfo.WAITING), states.get(0));
        assertEquals(DownloadInfo.FINISH, info.getState());
        assertEquals(1.0f, info.getProgress(), 0.0001);
        assertArrayEquals(bytes, Files.readAllBytes(Path.of(info.getTargetPath())));
        // Exactly one error is expected, from the "x" task alone.
        assertEquals(1, errors.size());
    }
}
