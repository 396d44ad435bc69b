/*
 * Draws a curl-like turn as flat geometry. The fold line comes from the press point and the
 * finger. clipHalfPlane splits the page rectangle along it into the part that stays and the part
 * that lifts, and reflect mirrors the lifted part across the fold to form the flap. Each frame
 * paints, in order: the staying part of the top page, the uncovered lower page with a shadow at
 * the fold, the flap's shadow on the staying part, and the flap as a mirrored, tinted copy of the
 * top page with an outline. Coordinates are relative to the page area.
 */
package com.obderen.component.text.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;

import java.util.Arrays;

/**
 * 仿真翻页：把页角折起来。折线是原角点与当前角点连线的垂直平分线，
 * 折线靠原角点一侧翻起，露出下面的页；翻起部分以折线为轴镜像，显示为纸背面。
 */
public class SimulationPageAnimation extends HorizonPageAnimation {
    // 折线阴影宽度
    private static final float SHADOW_WIDTH = 40f;
    // 翻起部分投影的偏移
    private static final float SHADOW_OFFSET = 10f;

    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();

    public SimulationPageAnimation(View view, int screenWidth, int screenHeight, OnPageAnimationListener listener) {
        super(view, screenWidth, screenHeight, listener);
        mFillPaint.setStrokeWidth(2);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        boolean next = mDirection == Direction.NEXT;
        // 翻下一页时折起当前页；翻上一页时上一页从左侧折回来盖住当前页
        Bitmap top = next ? getFromBitmap() : getToBitmap();
        Bitmap under = next ? getToBitmap() : getFromBitmap();
        float w = mViewWidth;
        float h = mViewHeight;
        float dx = mTouchX - mStartX;

        // 原角点：右下或右上，取决于按下的位置
        float ox = w;
        // A press in the upper half folds the top-right corner; otherwise the bottom-right corner
        // folds.
        float oy = mStartY - mMarginHeight < h / 2 ? 0 : h;
        // 当前角点：折线随手指横向移动同样的距离
        float cx;
        float cy = oy;
        if (next) {
            // The corner moves twice the drag, so the fold, halfway between, follows the finger.
            // For example, a drag of -300 on a 1000 wide page puts the corner at x 400 and the
            // fold at 700.
            cx = w + 2 * Math.max(-w, Math.min(0, dx));
            // 竖向偏移让页角斜着折起，限制在 1/4 高度内
            float dy = Math.max(-h / 4, Math.min(h / 4, mTouchY - mStartY));
            // Vertical drag only pulls the corner into the page: downward for the top corner,
            // upward for the bottom one, and at most a quarter of the height.
            cy = oy == 0 ? Math.max(0, dy) : h + Math.min(0, dy);
        } else {
            // For PRE with no drag the corner is a full width to the left, so the fold is at x 0
            // and the incoming page is folded entirely off the left edge.
            cx = -w + 2 * Math.max(0, Math.min(w, dx));
        }

        canvas.save();
        canvas.translate(mMarginWidth, mMarginHeight);
        canvas.clipRect(0, 0, w, h);
        float len = (float) Math.hypot(ox - cx, oy - cy);
        // With the corner at its origin there is no fold, so the top page is drawn whole. This
        // also avoids dividing by zero below.
        if (len < 1f) {
            canvas.drawBitmap(top, 0, 0, null);
            canvas.restore();
            return;
        }
        // 折线中点与指向原角点的单位法向量
        float mx = (ox + cx) / 2;
        float my = (oy + cy) / 2;
        // n points from the fold toward the original corner, so the lifted side is where (p - m)·n
        // >= 0.
        float nx = (ox - cx) / len;
        float ny = (oy - cy) / len;

        float[] page = {0, 0, w, 0, w, h, 0, h};
        float[] lifted = clipHalfPlane(page, mx, my, nx, ny);
        float[] remain = clipHalfPlane(page, mx, my, -nx, -ny);

        // 1. 未翻起的部分
        if (remain.length > 0) {
            canvas.save();
            canvas.clipPath(toPath(remain));
            canvas.drawBitmap(top, 0, 0, null);
            canvas.restore();
        }
        if (lifted.length > 0) {
            // 2. 露出的下面一页，靠近折线处加阴影
            canvas.save();
            canvas.clipPath(toPath(lifted));
            canvas.drawBitmap(under, 0, 0, null);
            drawShadow(canvas, mx, my, nx, ny, 0x66000000);
            canvas.restore();

            // 3. 翻起部分投在未翻起部分上的阴影
            Path flap = toPath(reflect(lifted, mx, my, nx, ny));
            if (remain.length > 0) {
                canvas.save();
                canvas.clipPath(toPath(remain));
                // The flap's shadow is shifted away from the original corner, onto the staying
                // part.
                canvas.translate(-nx * SHADOW_OFFSET, -ny * SHADOW_OFFSET);
                mFillPaint.setColor(0x30000000);
                canvas.drawPath(flap, mFillPaint);
                canvas.restore();
            }

            // 4. 翻起部分的背面：镜像的页面盖一层半透明底色
            canvas.save();
            canvas.clipPath(flap);
            // The matrix mirrors across the fold. It moves the fold's midpoint to the origin,
            // rotates the fold onto the x axis, flips y, then rotates and moves back.
            float degrees = (float) Math.toDegrees(Math.atan2(-nx, ny));
            mMatrix.reset();
            mMatrix.setTranslate(-mx, -my);
            mMatrix.postRotate(-degrees);
            mMatrix.postScale(1, -1);
            mMatrix.postRotate(degrees);
            mMatrix.postTranslate(mx, my);
            canvas.save();
            canvas.concat(mMatrix);
            canvas.drawBitmap(top, 0, 0, mBitmapPaint);
            canvas.restore();
            // The top page's colour at (1, 1) is laid mostly opaque over the mirrored page, so its
            // text shows only faintly on the flap.
            int bg = top.getPixel(1, 1);
            canvas.drawColor((bg & 0x00FFFFFF) | 0xD0000000);
            canvas.drawColor(0x14000000);
            // The reversed normal makes this shadow fade from the fold into the flap.
            drawShadow(canvas, mx, my, -nx, -ny, 0x44000000);
            canvas.restore();
            // 背面的边线
            mFillPaint.setColor(0x40000000);
            mFillPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(flap, mFillPaint);
            mFillPaint.setStyle(Paint.Style.FILL);
        }
        canvas.restore();
    }

    // 从折线 (mx,my) 沿 (nx,ny) 方向渐变的阴影，填满当前裁剪区
    private void drawShadow(Canvas canvas, float mx, float my, float nx, float ny, int color) {
        mShadowPaint.setShader(new LinearGradient(mx, my, mx + nx * SHADOW_WIDTH, my + ny * SHADOW_WIDTH,
                color, 0x00000000, Shader.TileMode.CLAMP));
        canvas.drawPaint(mShadowPaint);
    }

    // 多边形(x0,y0,x1,y1...)保留 (p - m)·n >= 0 的部分
    private static float[] clipHalfPlane(float[] poly, float mx, float my, float nx, float ny) {
        // There is room for two extra vertices, more than one straight cut of a convex polygon can
        // add.
        float[] out = new float[poly.length + 4];
        int k = 0;
        for (int i = 0; i < poly.length; i += 2) {
            float ax = poly[i];
            float ay = poly[i + 1];
            float bx = poly[(i + 2) % poly.length];
            float by = poly[(i + 3) % poly.length];
            float da = (ax - mx) * nx + (ay - my) * ny;
            float db = (bx - mx) * nx + (by - my) * ny;
            if (da >= 0) {
                out[k++] = ax;
                out[k++] = ay;
            }
            if ((da >= 0) != (db >= 0)) {
                // t is where the edge crosses the line, found from the signed distances. For
                // example, da 30 and db -10 give t 0.75.
                float t = da / (da - db);
                out[k++] = ax + (bx - ax) * t;
                out[k++] = ay + (by - ay) * t;
            }
        }
        // Fewer than three vertices enclose no area, so an empty array is returned and the callers
        // skip it.
        return k < 6 ? new float[0] : Arrays.copyOf(out, k);
    }

    // 以折线为轴镜像
    private static float[] reflect(float[] poly, float mx, float my, float nx, float ny) {
        float[] out = new float[poly.length];
        for (int i = 0; i < poly.length; i += 2) {
            float d = (poly[i] - mx) * nx + (poly[i + 1] - my) * ny;
            // Each vertex moves twice its signed distance back along n, which gives its mirror
            // image across the fold; n must be unit length.
            out[i] = poly[i] - 2 * d * nx;
            out[i + 1] = poly[i + 1] - 2 * d * ny;
        }
        return out;
    }

    private static Path toPath(float[] poly) {
        Path path = new Path();
        // Needs at least one vertex; every caller passes a polygon already checked as non-empty.
        path.moveTo(poly[0], poly[1]);
        for (int i = 2; i < poly.length; i += 2) {
            path.lineTo(poly[i], poly[i + 1]);
        }
        path.close();
        return path;
    }
}
