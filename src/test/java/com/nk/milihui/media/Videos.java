/*
 * Helpers shared by the media tests. upload and image post a resource to the backend's
 * ResourcePOST endpoint as a multipart form, without any screen. pass approves a user's videos
 * chosen by their text. myResources opens the 我的资源 list and waits until its rows are laid out. row
 * and playing read the view at an adapter position of a RecyclerView.
 */
package com.nk.milihui.media;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Start;
import com.nk.stubs.BackendServer;
import com.nk.stubs.Media;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Videos put on the stand-in as the upload screen sends them, and the screens that list them. */
class Videos {
    static String upload(BackendServer backend, String user, String postclass) throws Exception {
        // What the upload screen always sends besides the caller's fields.
        java.util.Map<String, Object> bean = BackendServer.GSON.fromJson(postclass, java.util.Map.class);
        // putIfAbsent keeps the fields the caller set, such as relResType 基础活动 in VideoFeedTest,
        // and fills only the missing text fields with an empty string.
        for (String[] kv : new String[][]{{"platform", ""}, {"nickname", ""}, {"relResType", ""}}) {
            bean.putIfAbsent(kv[0], kv[1]);
        }
        // Missing number fields default to 0, so a caller's postclass needs only its own content
        // fields.
        for (String k : new String[]{"length", "duration", "width", "height", "addedServiceState"}) {
            bean.putIfAbsent(k, 0);
        }
        postclass = BackendServer.GSON.toJson(bean);
        // Both file parts are three fixed bytes, so tests that compare stored file contents upload
        // through the screen instead.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("interface", "MicroVideoPost")
                .addFormDataPart("username", user)
                .addFormDataPart("mainType", "视频")
                .addFormDataPart("postclass", postclass)
                .addFormDataPart("videofile", "videofile", RequestBody.create(MediaType.parse("video/mp4"), new byte[]{7, 8, 9}))
                .addFormDataPart("coverfile", "coverfile", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}))
                .build();
        // A new OkHttpClient is made for each call, and try-with-resources closes the response
        // after its body is read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.url() + "ResourcePOST").post(body).build()).execute()) {
            // Returns the raw body, which callers compare with success.
            return r.body().string();
        }
    }

    /** The operator passes in review the user's videos of the given texts. */
    static void pass(BackendServer backend, String user, String... texts) throws Exception {
        // Fetches the user's video list and sends review status 2 for each entry whose
        // videocontent is among the texts; a text that matches several videos passes them all, and
        // a text that matches none is skipped.
        for (com.google.gson.JsonElement v : com.google.gson.JsonParser.parseString(
                Start.call(backend, "Resource?interface=TextVideoResourceGet&function=manage&username=" + user)).getAsJsonArray()) {
            if (java.util.List.of(texts).contains(v.getAsJsonObject().get("videocontent").getAsString())) {
                Media.review(backend, v.getAsJsonObject().get("videoid").getAsString(), 2);
            }
        }
    }

    /** An image with its text, as the image upload screen sends it. */
    static String image(BackendServer backend, String user, String postclass) throws Exception {
        // The same form as upload, but with mainType 图文 and only a cover file, and postclass is
        // sent as given, with no defaults added.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("interface", "MicroVideoPost")
                .addFormDataPart("username", user)
                .addFormDataPart("mainType", "图文")
                .addFormDataPart("postclass", postclass)
                .addFormDataPart("coverfile", "coverfile", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}))
                .build();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.url() + "ResourcePOST").post(body).build()).execute()) {
            return r.body().string();
        }
    }

    /** "我的资源", as the mine tab opens it, with its list loaded to the given size. */
    static RecyclerView myResources(int size) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuoDongInfoActivity.class);
        intent.putExtra("type", "我的资源");
        HuoDongInfoActivity a = (HuoDongInfoActivity) Start.launch(intent);
        // Both the adapter count and the laid-out child count must reach size, so row can find
        // every position; the list is looked up inside the lambda because it may not exist yet.
        VideoUploadTest.waitFor(() -> {
            RecyclerView list = a.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == size && list.getChildCount() == size;
        });
        // If the wait timed out, the list is returned anyway, and the caller's later assertions
        // show the mismatch.
        return a.findViewById(R.id.recycler_view);
    }

    static View row(RecyclerView list, int i) {
        // Null when that position is not laid out.
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** The path that the feed's page at the position plays (its player started there), or null. */
    static String playing(RecyclerView pages, int position) {
        View page = pages.getLayoutManager().findViewByPosition(position);
        // The player is taken to be the first child of the page's flVideo container.
        View player = page == null ? null : ((ViewGroup) page.findViewById(R.id.flVideo)).getChildAt(0);
        // Only a VideoView whose shadow state is START counts; a paused or stopped player gives
        // null, the same as a missing page.
        return player instanceof VideoView && shadowOf((VideoView) player).getCurrentVideoState() == ShadowVideoView.START
                ? shadowOf((VideoView) player).getVideoPath() : null;
    }
}
