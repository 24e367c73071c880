/*
 * Base class for image-editing screens. It reads an image path from the launching intent and sets
 * up the top bar's back and save buttons. It loads a downsampled bitmap into a GL image view and
 * sizes that view to the image's aspect ratio inside its container, giving any sticker overlay the
 * same size. It also fills a horizontal sticker picker. Saving asks for storage permissions and
 * passes doSave as the callback; subclasses then report the written file through saveSuccess.
 * loadImagePath must run before initImage, because initImage decodes mImagePath.
 */
package com.meltavel.mian.fei.activity.function;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltavel.mian.fei.R;
import com.meltavel.mian.fei.ad.AdActivity;
import com.meltavel.mian.fei.adapter.StickersAdapter;
import com.meltavel.mian.fei.util.ImageUtils;
import com.meltavel.mian.fei.util.MyPermissionsUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zero.magicshow.common.base.MagicBaseView;
import com.zero.magicshow.core.MagicEngine;
import com.zero.magicshow.core.widget.MagicImageView;
import com.zero.magicshow.stickers.StickerUtils;
import com.zero.magicshow.stickers.StickerView;

import java.io.File;
import java.util.List;

public abstract class BaseFunActivity extends AdActivity {
    protected final static String IMAGE_PATH = "imagePath";
    protected String mImagePath;

    /**
     * Returns false after showing a toast and finishing when the extra is empty or names no
     * existing file, so callers should stop their setup on false.
     */
    protected boolean loadImagePath() {
        mImagePath = getIntent().getStringExtra(IMAGE_PATH);
        if (TextUtils.isEmpty(mImagePath) || !new File(mImagePath).exists()) {
            Toast.makeText(this, "图片有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        // Layouts without a topBar get no back or save buttons.
        if (topBar == null)
            return;
        topBar.updateBottomSeparatorColor(Color.TRANSPARENT);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        Button save = topBar.addRightTextButton("保存", R.id.top_bar_right_text);
        save.setOnClickListener(v -> save());
    }

    protected void initImage() {
        FrameLayout flPic = findViewById(R.id.fl_pic);
        MagicImageView miv = findViewById(R.id.miv_pic);
        StickerView stickerView = findViewById(R.id.sticker_view);
        if (flPic == null || miv == null)
            return;
        // The engine is built around the view before the bitmap is set on it.
        new MagicEngine.Builder().build(miv);
        miv.setGLScaleType(MagicBaseView.ScaleType.FIT_XY);
        // The decode asks for at most 640dp square, converted to pixels for this screen, instead
        // of the full-size image.
        final Bitmap bitmap = ImageUtils.getBitmapBySimpleSize(mImagePath, QMUIDisplayHelper.dp2px(this, 640), QMUIDisplayHelper.dp2px(this, 640));
        miv.setImageBitmap(bitmap);
        miv.setZOrderOnTop(false);
        // Posting defers the sizing until flPic has been laid out, so its width and height are
        // real values rather than zero.
        flPic.post(() -> {
            ViewGroup.LayoutParams params = miv.getLayoutParams();
            float ratio = (bitmap.getWidth() * 1f / bitmap.getHeight());
            // An image wider than the container fills its width. For example, a 2000x1000 bitmap
            // (ratio 2.0) in a 1080x1440 frame (ratio 0.75) becomes 1080x540. Otherwise the image
            // fills the height.
            if (ratio > flPic.getWidth() * 1f / flPic.getHeight()) {
                params.width = flPic.getWidth();
                params.height = (int) (flPic.getWidth() / ratio);
            } else {
                params.width = (int) (ratio * flPic.getHeight());
                params.height = flPic.getHeight();
            }
            miv.setLayoutParams(params);
            if (stickerView == null)
                return;
            // The sticker layer gets the image's exact size so that stickers are placed over the
            // picture area only.
            ViewGroup.LayoutParams stickViewParams = stickerView.getLayoutParams();
            stickViewParams.width = params.width;
            stickViewParams.height = params.height;
            stickerView.setLayoutParams(stickViewParams);
        });
    }

    protected void initSticker(StickerView stickerView, RecyclerView rv, List<Integer> stickers) {
        StickersAdapter stickersAdapter = new StickersAdapter(stickers);
        // Tapping a picker item adds the resource id at that position to the given sticker view.
        stickersAdapter.setOnItemClickListener((adapter, view, position) ->
                StickerUtils.addSticker(stickerView, stickersAdapter.getItem(position)));

        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv.setAdapter(stickersAdapter);
    }

    protected void save() {
        // doSave is passed as the callback for the write and read external storage permission
        // request.
        MyPermissionsUtils.requestPermissionsTurn(this, this::doSave, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    /**
     * Subclasses call this after writing the file. It hides the loading indicator, opens the
     * preview with the path under the "path" extra, and finishes this screen.
     */
    protected void saveSuccess(String path) {
        hideLoading();
        Toast.makeText(BaseFunActivity.this, "图片保存成功~", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(BaseFunActivity.this, PreviewPicActivity.class);
        intent.putExtra("path", path);
        startActivity(intent);
        finish();
    }

    protected abstract void doSave();
}
