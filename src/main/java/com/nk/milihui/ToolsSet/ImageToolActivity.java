/*
 * Runs one round of pick, transform and save for each tap. The select button first asks ready(),
 * then opens the system content picker for any image type. onPicked decodes the picked bytes,
 * passes the bitmap to make(), writes the result with format() and quality() to a new file in the
 * app's external pictures folder, then shows it. Subclasses supply the layout, which must hold
 * iv_image, tv_result and btn_select, as well as the transform, the file name prefix and the
 * quality.
 */
package com.nk.milihui.ToolsSet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An image tool: btn_select picks an image, the tool makes its result, which is shown in iv_image
 * and saved into the app's pictures folder; tv_result tells both sizes and the path.
 */
public abstract class ImageToolActivity extends AppCompatActivity {
    private ImageView ivImage;
    private TextView tvResult;
    /**
     * Registered as a field initializer because a launcher must be registered before the activity
     * is started.
     */
    private final ActivityResultLauncher<String> pickImage = registerForActivityResult(
            new ActivityResultContracts.GetContent(), this::onPicked);

    protected abstract int layoutId();

    /** The result made from the picked image. */
    protected abstract Bitmap make(Bitmap source);

    /** The saved file's name, without its ending. */
    protected abstract String name();

    protected Bitmap.CompressFormat format() {
        return Bitmap.CompressFormat.JPEG;
    }

    protected abstract int quality();

    /** Whether the tool may pick an image now. */
    protected boolean ready() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        ivImage = findViewById(R.id.iv_image);
        tvResult = findViewById(R.id.tv_result);
        findViewById(R.id.btn_select).setOnClickListener(v -> {
            if (ready()) {
                pickImage.launch("image/*");
            }
        });
    }

    private void onPicked(Uri uri) {
        // The picker hands back null when it is closed without a choice.
        if (uri == null) return;
        try {
            long originalSize;
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Reading the whole stream into memory gives the original byte count as well as
                // the data to decode.
                in.transferTo(bytes);
                originalSize = bytes.size();
                source = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
            }
            if (source == null) {
                ToastUtils.showSafeToast(this, "无法读取图片");
                return;
            }
            Bitmap result = make(source);
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // For example, name() "cut" with PNG gives cut_ followed by the current milliseconds
            // and .png; any other format gets .jpg.
            File file = new File(dir, name() + "_" + System.currentTimeMillis() + (format() == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
            try (OutputStream out = new FileOutputStream(file)) {
                result.compress(format(), quality(), out);
            }
            // The output stream was closed above, so file.length() reports the full written size.
            ivImage.setImageBitmap(result);
            tvResult.setText("原图 " + originalSize + " 字节，结果 " + file.length() + " 字节\n已保存到 " + file.getPath());
        } catch (Exception e) {
            // Any failure while reading, transforming or writing ends here; the image and the text
            // are only updated after a successful save.
            ToastUtils.showSafeToast(this, "处理失败");
        }
    }
}
