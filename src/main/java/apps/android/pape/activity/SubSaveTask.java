/*
 * Saves the edited picture as a new PNG in a fixed folder under external storage and posts every
 * visible outcome to activity.handler. It first picks a file name that is not taken, then builds
 * the output in one of two ways. It either uses a blank bitmap of the preview size that receives
 * bokashiView's bitmap, or decodes the source file again at up to 1600 pixels and reapplies
 * whitening, the selected filter and the selected frame. The result is written with writePng and
 * registered with the media scanner; a tracking runnable is always posted, and SubSaveDoneRunnable
 * only on success.
 */
package apps.android.pape.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;

import java.io.File;

class SubSaveTask implements Runnable {
    final SubActivity activity;
    final BitmapFactory.Options options;

    SubSaveTask(SubActivity activity, BitmapFactory.Options options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void run() {
        // mkdir creates only this last folder under the storage root.
        String dirPath = Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/";
        if (!new File(dirPath).exists()) {
            new File(dirPath).mkdir();
        }
        // The name has one-second resolution (kk is the hour as 1 to 24), so two saves in the same
        // second get the same base name and need the suffix loop below.
        String baseName = "CUNPIC_" + DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis()).toString();
        File file = new File(dirPath, baseName + ".png");
        String fileName;
        if (file.exists()) {
            // append a counter until the name is free
            int suffix = 1;
            // The empty string only satisfies definite assignment; the loop always runs at least
            // once because file exists. Example: if base.png and base_1.png exist, it tries
            // base_1, then base_2, and stops at base_2, the first free name.
            fileName = "";
            while (file.exists()) {
                fileName = baseName + "_" + suffix;
                file = new File(dirPath, fileName + ".png");
                suffix++;
            }
        } else {
            fileName = baseName;
        }
        Bitmap bitmap = null;
        // 1: rebuild the image from the source file, 0: draw onto a blank bitmap of the preview size
        int mode;
        // Mode 1 needs an API level above 8, a source URI, and non-zero outWidth and outHeight in
        // options. If any of these is missing, it falls back to mode 0, which saves at the preview
        // size.
        if (Build.VERSION.SDK_INT > 8 && activity.sourceUri != null && options.outWidth != 0
                && options.outHeight != 0) {
            mode = 1;
        } else {
            mode = 0;
        }
        Bitmap overlay;
        if (mode == 0) {
            try {
                // Each allocation and decode in this method follows the same pattern: on
                // OutOfMemoryError, request garbage collection and try exactly once more.
                bitmap = Bitmap.createBitmap(activity.sourceBitmap.getWidth(), activity.sourceBitmap.getHeight(),
                        Bitmap.Config.RGB_565);
                overlay = null;
            } catch (OutOfMemoryError e) {
                System.gc();
                try {
                    bitmap = Bitmap.createBitmap(activity.sourceBitmap.getWidth(),
                            activity.sourceBitmap.getHeight(), Bitmap.Config.RGB_565);
                } catch (OutOfMemoryError retry) {
                    System.gc();
                    // After the second failure, bitmap stays null, so nothing is drawn or written
                    // and saved ends as 0; the toast is shown through the handler.
                    activity.handler.post(new SubSaveCanvasFailedRunnable(this));
                }
                overlay = null;
            }
        } else if (mode == 1) {
            // These flags are set on the options object passed to the constructor, so the change
            // stays on that object after this task.
            options.inPurgeable = true;
            options.inInputShareable = true;
            try {
                // If the second decode also fails, bitmap stays null, which leads to overlay null
                // and saved 0.
                bitmap = BitmapFactory.decodeFile(activity.getPathFromUri(activity.sourceUri), options);
            } catch (OutOfMemoryError e) {
                System.gc();
                try {
                    bitmap = BitmapFactory.decodeFile(activity.getPathFromUri(activity.sourceUri), options);
                } catch (OutOfMemoryError retry) {
                    System.gc();
                }
            }
            // limit the longer side to 1600 pixels
            if (bitmap != null && (1600 < bitmap.getWidth() || 1600 < bitmap.getHeight())) {
                // The scale comes from the longer side: 3200x2400 gives 1600/3200 = 0.5, or
                // 1600x1200; 1200x2400 gives 1600/2400 ≈ 0.667, or 800x1600; a square 2000x2000
                // takes the width branch and gives 0.8.
                float scale;
                if (bitmap.getWidth() < bitmap.getHeight()) {
                    scale = 1600.0F / bitmap.getHeight();
                } else {
                    scale = 1600.0F / bitmap.getWidth();
                }
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                if (scale != 1.0F) {
                    try {
                        // Uses filtered scaling; if both tries fail, the decoded bitmap is
                        // recycled and bitmap becomes null.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        try {
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                                    true);
                        } catch (OutOfMemoryError retry) {
                            bitmap.recycle();
                            bitmap = null;
                            System.gc();
                        }
                    }
                } else {
                    bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                }
            } else if (bitmap != null) {
                // The copy is mutable RGB_565 because a Canvas draws onto bitmap later, and Canvas
                // needs a mutable bitmap.
                bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            }
            if (bitmap != null) {
                Bitmap processed;
                // Whitening runs only when whiteningLevel or whiteningStep is non-zero; otherwise
                // processed is the same object as bitmap. Each later step checks processed for
                // null first.
                if (activity.whiteningLevel == 0 && activity.whiteningStep == 0) {
                    processed = bitmap;
                } else {
                    processed = activity.imageProcessor.applyIspFilter(bitmap, activity.whiteningLevel,
                            activity.whiteningStep);
                }
                if (processed != null && activity.selectedFilterIndex != 0) {
                    // Index 0 means no filter. A numeric resId goes straight to render; any other
                    // id is stored with setFilterName and rendered with code 200, or 201 for the
                    // id "baloon".
                    String filterId = activity.filterCatalog.items.get(activity.selectedFilterIndex).resId;
                    try {
                        processed = activity.filterRenderer.render(Integer.parseInt(filterId), processed);
                    } catch (NumberFormatException e) {
                        activity.filterRenderer.setFilterName(filterId);
                        if (!filterId.equals("baloon")) {
                            processed = activity.filterRenderer.render(200, processed);
                        } else {
                            processed = activity.filterRenderer.render(201, processed);
                        }
                    }
                }
                if (processed != null && activity.selectedFrameIndex != 0) {
                    String frameName = activity.frameCatalog.items.get(activity.selectedFrameIndex).resource;
                    boolean downloadFrame = activity.frameCatalog.items.get(activity.selectedFrameIndex).isDownloadedFrame;
                    // Non-square sources use the "full_" variant of the frame name, the same rule
                    // SubHistorySelectionListener uses when checking for downloads.
                    if (activity.sourceBitmap.getWidth() != activity.sourceBitmap.getHeight()) {
                        frameName = "full_" + frameName;
                    }
                    Bitmap frame;
                    if (downloadFrame) {
                        // Downloaded frames are read from the .FR folder. Bundled frames are
                        // looked up as a drawable by name, and an identifier of 0 means no such
                        // drawable exists, which leaves frame null.
                        String framePath = Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FR/"
                                + frameName + ".png";
                        BitmapFactory.Options frameOptions = new BitmapFactory.Options();
                        DisplayMetrics metrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        frameOptions.inPurgeable = true;
                        frameOptions.inInputShareable = true;
                        // With inDensity 160 and the device's densityDpi as the target, the
                        // decoder scales by dpi/160; a 200x200 file on a 320 dpi screen decodes to
                        // 400x400.
                        frameOptions.inTargetDensity = metrics.densityDpi;
                        frameOptions.inDensity = 160;
                        try {
                            frame = BitmapFactory.decodeFile(framePath, frameOptions);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            // The retry decodes with the options that smallerOptions returns for
                            // these settings.
                            BitmapFactory.Options smallerOptions = SubActivity.smallerOptions(activity, frameOptions);
                            try {
                                frame = BitmapFactory.decodeFile(framePath, smallerOptions);
                            } catch (OutOfMemoryError retry) {
                                frame = null;
                                System.gc();
                            }
                        }
                    } else if (!downloadFrame) {
                        int identifier = activity.getResources().getIdentifier(frameName, "drawable",
                                activity.getPackageName());
                        if (identifier != 0) {
                            BitmapFactory.Options frameOptions = new BitmapFactory.Options();
                            DisplayMetrics metrics = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            frameOptions.inPurgeable = true;
                            frameOptions.inInputShareable = true;
                            frameOptions.inTargetDensity = metrics.densityDpi;
                            frameOptions.inDensity = 160;
                            try {
                                frame = BitmapFactory.decodeResource(activity.getResources(), identifier, frameOptions);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                BitmapFactory.Options smallerOptions = SubActivity.smallerOptions(activity, frameOptions);
                                try {
                                    frame = BitmapFactory.decodeResource(activity.getResources(), identifier,
                                            smallerOptions);
                                } catch (OutOfMemoryError retry) {
                                    frame = null;
                                    System.gc();
                                }
                            }
                        } else {
                            frame = null;
                        }
                    } else {
                        frame = null;
                    }
                    // stretch the frame to the size of the processed image
                    if (frame != null) {
                        int width = frame.getWidth();
                        int height = frame.getHeight();
                        Matrix matrix = new Matrix();
                        // A null processed, or a frame with zero width or height, drops the frame
                        // instead of scaling it.
                        if (processed != null && width != 0 && height != 0) {
                            // The axes are scaled separately, so the frame is stretched rather
                            // than kept in proportion: processed 1600x1200 with an 800x800 frame
                            // gives scaleX 2.0 and scaleY 1.5.
                            float scaleX = (float) processed.getWidth() / width;
                            float scaleY = (float) processed.getHeight() / height;
                            matrix.postScale(scaleX, scaleY);
                            if (scaleX != 1.0F || scaleY != 1.0F) {
                                try {
                                    frame = Bitmap.createBitmap(frame, 0, 0, width, height, matrix, true);
                                } catch (OutOfMemoryError e) {
                                    System.gc();
                                    try {
                                        frame = Bitmap.createBitmap(frame, 0, 0, width, height, matrix, true);
                                    } catch (OutOfMemoryError retry) {
                                        if (frame != null && !frame.isRecycled()) {
                                            frame.recycle();
                                        }
                                        frame = null;
                                        System.gc();
                                    }
                                }
                            }
                        } else {
                            if (frame != null && !frame.isRecycled()) {
                                frame.recycle();
                            }
                            frame = null;
                        }
                    }
                    if (frame != null) {
                        overlay = null;
                        try {
                            // The composite draws processed first with the frame on top. If this
                            // allocation fails twice, the frame is dropped and overlay stays null,
                            // so overlay falls back to processed with no frame.
                            overlay = Bitmap.createBitmap(processed.getWidth(), processed.getHeight(),
                                    Bitmap.Config.RGB_565);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                overlay = Bitmap.createBitmap(processed.getWidth(), processed.getHeight(),
                                        Bitmap.Config.RGB_565);
                            } catch (OutOfMemoryError retry) {
                                if (frame != null && !frame.isRecycled()) {
                                    frame.recycle();
                                }
                                frame = null;
                                System.gc();
                            }
                        }
                        if (overlay != null) {
                            Canvas canvas = new Canvas(overlay);
                            canvas.drawBitmap(processed, 0.0F, 0.0F, null);
                            canvas.drawBitmap(frame, 0.0F, 0.0F, null);
                            if (frame != null && !frame.isRecycled()) {
                                frame.recycle();
                            }
                        } else {
                            overlay = processed;
                        }
                    } else {
                        // With no usable frame, processed is recycled and overlay set to null, so
                        // the draw step below posts SubSaveDrawFailedRunnable and saved ends as 0.
                        if (processed != null && !processed.isRecycled()) {
                            processed.recycle();
                        }
                        overlay = null;
                        System.gc();
                    }
                } else {
                    overlay = processed;
                }
            } else {
                overlay = null;
            }
        } else {
            overlay = null;
            bitmap = null;
        }
        int saved;
        if (bitmap != null) {
            int success = 1;
            if (mode == 0) {
                // In mode 0, bokashiView's current bitmap is the picture being saved.
                overlay = activity.bokashiView.getBmp();
            }
            if (overlay != null && !overlay.isRecycled()) {
                // The overlay is scaled from its own full bounds to the output's full bounds using
                // bokashiView's paint. In mode 0 the output keeps sourceBitmap's size, whatever
                // the size of bokashiView's bitmap.
                new Canvas(bitmap)
                        .drawBitmap(overlay, new Rect(0, 0, overlay.getWidth(), overlay.getHeight()),
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), activity.bokashiView.getPaint());
                try {
                    // On a second OutOfMemoryError from writePng, SubSaveWriteFailedRunnable is
                    // posted and success becomes 0.
                    SubActivity.writePng(activity, bitmap, dirPath + fileName + ".png");
                } catch (OutOfMemoryError e) {
                    System.gc();
                    try {
                        SubActivity.writePng(activity, bitmap, dirPath + fileName + ".png");
                    } catch (OutOfMemoryError retry) {
                        System.gc();
                        success = 0;
                        activity.handler.post(new SubSaveWriteFailedRunnable(this));
                    }
                }
            } else {
                System.gc();
                success = 0;
                activity.handler.post(new SubSaveDrawFailedRunnable(this));
            }
            if (success == 1) {
                saved = 1;
                // file is the free name chosen by the loop above, the same path given to writePng,
                // so the media scanner indexes the new PNG.
                String[] paths = {file.getPath()};
                String[] mimeTypes = {"image/png"};
                MediaScannerConnection.scanFile(activity.getApplicationContext(), paths, mimeTypes, null);
            } else {
                saved = 0;
            }
        } else {
            saved = 0;
        }
        // Tracking is posted whether or not the save worked; SubSaveDoneRunnable is posted only
        // when saved is 1, with the same dirPath and fileName.
        activity.handler.post(new SubSaveTrackRunnable(this));
        if (saved == 1) {
            activity.handler.post(new SubSaveDoneRunnable(this, dirPath, fileName));
        }
    }
}
