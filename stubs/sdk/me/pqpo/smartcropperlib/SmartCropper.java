package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * Stand-in for pqpo's SmartCropper (a native edge detector): scan gives the image's own corners,
 * crop really cuts the quad out and straightens it to a rectangle.
 */
public final class SmartCropper {

    private SmartCropper() {
    }

    /** Corners top-left, top-right, bottom-right, bottom-left. */
    public static Point[] scan(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
    }

    /** The quad [points] (order as scan gives it) mapped onto a rectangle as wide and tall as its longer sides. */
    public static Bitmap crop(Bitmap bitmap, Point[] points) {
        if (points == null || points.length != 4) throw new IllegalArgumentException("crop needs 4 points");
        int outW = (int) Math.max(dist(points[0], points[1]), dist(points[3], points[2]));
        int outH = (int) Math.max(dist(points[0], points[3]), dist(points[1], points[2]));
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        // the unit square onto the quad (Heckbert's square-to-quad projection)
        double x0 = points[0].x, y0 = points[0].y, x1 = points[1].x, y1 = points[1].y;
        double x2 = points[2].x, y2 = points[2].y, x3 = points[3].x, y3 = points[3].y;
        double dx1 = x1 - x2, dx2 = x3 - x2, dx3 = x0 - x1 + x2 - x3;
        double dy1 = y1 - y2, dy2 = y3 - y2, dy3 = y0 - y1 + y2 - y3;
        double den = dx1 * dy2 - dx2 * dy1;
        double g = (dx3 * dy2 - dx2 * dy3) / den;
        double k = (dx1 * dy3 - dx3 * dy1) / den;
        double a = x1 - x0 + g * x1, b = x3 - x0 + k * x3;
        double d = y1 - y0 + g * y1, e = y3 - y0 + k * y3;
        int[] out = new int[outW * outH];
        for (int j = 0; j < outH; j++) {
            double v = (j + 0.5) / outH;
            for (int i = 0; i < outW; i++) {
                double u = (i + 0.5) / outW;
                double z = g * u + k * v + 1;
                int x = (int) Math.min(w - 1, Math.max(0, (a * u + b * v + x0) / z));
                int y = (int) Math.min(h - 1, Math.max(0, (d * u + e * v + y0) / z));
                out[j * outW + i] = src[y * w + x];
            }
        }
        return Bitmap.createBitmap(out, outW, outH, Bitmap.Config.ARGB_8888);
    }

    private static double dist(Point p, Point q) {
        return Math.hypot(p.x - q.x, p.y - q.y);
    }
}
