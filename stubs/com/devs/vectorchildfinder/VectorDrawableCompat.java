/*
 * Stand-in for VectorChildFinder's com.devs.vectorchildfinder.VectorDrawableCompat (the library is
 * not served), with only the members that the VectorChildFinder stand-in calls.
 */
package com.devs.vectorchildfinder;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a {@code <vector>} drawable's groups and paths and draws them, so the paths a caller finds
 * by name can be recoloured and are drawn with their new fill colour and alpha at the next draw.
 * Clip paths, gradients and tints are not read.
 */
public class VectorDrawableCompat extends android.graphics.drawable.Drawable {
    /** A named group of the drawing, with its own transform. */
    public static class VGroup {
        public final List<Object> children = new ArrayList<>();
        public final Matrix localMatrix = new Matrix();
        public String groupName;

        public String getGroupName() {
            return groupName;
        }
    }

    /** A filled and stroked path of the drawing. */
    public static class VFullPath {
        public String pathName;
        public Path path;
        public int fillColor = Color.TRANSPARENT;
        public float fillAlpha = 1f;
        public int strokeColor = Color.TRANSPARENT;
        public float strokeWidth;
        public float strokeAlpha = 1f;
        public Path.FillType fillType = Path.FillType.WINDING;

        public String getPathName() {
            return pathName;
        }

        public int getFillColor() {
            return fillColor;
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
        }

        public float getFillAlpha() {
            return fillAlpha;
        }

        public void setFillAlpha(float fillAlpha) {
            this.fillAlpha = fillAlpha;
        }
    }

    public static final int[] VECTOR_ATTRS = sorted(android.R.attr.name, android.R.attr.width,
            android.R.attr.height, android.R.attr.viewportWidth, android.R.attr.viewportHeight,
            android.R.attr.alpha);
    public static final int[] GROUP_ATTRS = sorted(android.R.attr.name, android.R.attr.rotation,
            android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX, android.R.attr.scaleY,
            android.R.attr.translateX, android.R.attr.translateY);
    public static final int[] PATH_ATTRS = sorted(android.R.attr.name, android.R.attr.pathData,
            android.R.attr.fillColor, android.R.attr.fillAlpha, android.R.attr.strokeColor,
            android.R.attr.strokeWidth, android.R.attr.strokeAlpha, android.R.attr.fillType);

    public final VGroup root = new VGroup();
    public final Map<String, Object> targets = new HashMap<>();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float viewportWidth;
    public float viewportHeight;
    public int intrinsicWidth = -1;
    public int intrinsicHeight = -1;
    public float rootAlpha = 1f;
    public int alpha = 255;
    public ColorFilter colorFilter;
    public boolean allowCaching;

    public VectorDrawableCompat() {
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /** Reads the drawable, or returns null when it is not a {@code <vector>} or cannot be read. */
    public static VectorDrawableCompat create(Resources res, int resId, Resources.Theme theme) {
        try (XmlResourceParser parser = res.getXml(resId)) {
            int type;
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                // skip to the root element
            }
            if (type != XmlPullParser.START_TAG || !"vector".equals(parser.getName())) {
                return null;
            }
            VectorDrawableCompat drawable = new VectorDrawableCompat();
            drawable.inflate(res, parser, Xml.asAttributeSet(parser), theme);
            return drawable;
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            return null;
        }
    }

    public static int[] sorted(int... ids) {
        int[] copy = ids.clone();
        Arrays.sort(copy);
        return copy;
    }

    public static TypedArray obtain(Resources res, Resources.Theme theme, AttributeSet attrs, int[] ids) {
        return theme == null ? res.obtainAttributes(attrs, ids) : theme.obtainStyledAttributes(attrs, ids, 0, 0);
    }

    public static int at(int[] ids, int id) {
        return Arrays.binarySearch(ids, id);
    }

    /** Reads the root element the parser stands on and everything under it. */
    public void inflate(Resources res, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        TypedArray a = obtain(res, theme, attrs, VECTOR_ATTRS);
        // A missing width, height or viewport size raises no error here. The size stays -1 and the
        // viewport falls back to it, so draw paints nothing when the viewport ends up zero or
        // less. The library's VectorDrawableCompat throws XmlPullParserException for such a
        // vector, so its create returns null.
        intrinsicWidth = (int) a.getDimension(at(VECTOR_ATTRS, android.R.attr.width), -1);
        intrinsicHeight = (int) a.getDimension(at(VECTOR_ATTRS, android.R.attr.height), -1);
        viewportWidth = a.getFloat(at(VECTOR_ATTRS, android.R.attr.viewportWidth), intrinsicWidth);
        viewportHeight = a.getFloat(at(VECTOR_ATTRS, android.R.attr.viewportHeight), intrinsicHeight);
        rootAlpha = a.getFloat(at(VECTOR_ATTRS, android.R.attr.alpha), 1f);
        root.groupName = a.getString(at(VECTOR_ATTRS, android.R.attr.name));
        a.recycle();
        if (root.groupName != null) {
            targets.put(root.groupName, root);
        }

        Deque<VGroup> groups = new ArrayDeque<>();
        groups.push(root);
        int depth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if ("path".equals(tag)) {
                    VFullPath path = readPath(res, theme, attrs);
                    groups.peek().children.add(path);
                    if (path.pathName != null) {
                        targets.put(path.pathName, path);
                    }
                } else if ("group".equals(tag)) {
                    VGroup group = readGroup(res, theme, attrs);
                    groups.peek().children.add(group);
                    groups.push(group);
                    if (group.groupName != null) {
                        targets.put(group.groupName, group);
                    }
                }
            } else if (type == XmlPullParser.END_TAG && "group".equals(parser.getName())) {
                groups.pop();
            }
        }
    }

    public VGroup readGroup(Resources res, Resources.Theme theme, AttributeSet attrs) {
        TypedArray a = obtain(res, theme, attrs, GROUP_ATTRS);
        VGroup group = new VGroup();
        group.groupName = a.getString(at(GROUP_ATTRS, android.R.attr.name));
        float rotation = a.getFloat(at(GROUP_ATTRS, android.R.attr.rotation), 0f);
        float pivotX = a.getFloat(at(GROUP_ATTRS, android.R.attr.pivotX), 0f);
        float pivotY = a.getFloat(at(GROUP_ATTRS, android.R.attr.pivotY), 0f);
        float scaleX = a.getFloat(at(GROUP_ATTRS, android.R.attr.scaleX), 1f);
        float scaleY = a.getFloat(at(GROUP_ATTRS, android.R.attr.scaleY), 1f);
        float translateX = a.getFloat(at(GROUP_ATTRS, android.R.attr.translateX), 0f);
        float translateY = a.getFloat(at(GROUP_ATTRS, android.R.attr.translateY), 0f);
        a.recycle();
        group.localMatrix.postTranslate(-pivotX, -pivotY);
        group.localMatrix.postScale(scaleX, scaleY);
        group.localMatrix.postRotate(rotation, 0, 0);
        group.localMatrix.postTranslate(translateX + pivotX, translateY + pivotY);
        return group;
    }

    public VFullPath readPath(Resources res, Resources.Theme theme, AttributeSet attrs) {
        TypedArray a = obtain(res, theme, attrs, PATH_ATTRS);
        VFullPath path = new VFullPath();
        path.pathName = a.getString(at(PATH_ATTRS, android.R.attr.name));
        String pathData = a.getString(at(PATH_ATTRS, android.R.attr.pathData));
        path.path = pathData == null ? new Path() : PathParser.createPathFromPathData(pathData);
        if (path.path == null) {
            path.path = new Path();
        }
        path.fillColor = color(a, at(PATH_ATTRS, android.R.attr.fillColor));
        path.fillAlpha = a.getFloat(at(PATH_ATTRS, android.R.attr.fillAlpha), 1f);
        path.strokeColor = color(a, at(PATH_ATTRS, android.R.attr.strokeColor));
        path.strokeWidth = a.getFloat(at(PATH_ATTRS, android.R.attr.strokeWidth), 0f);
        path.strokeAlpha = a.getFloat(at(PATH_ATTRS, android.R.attr.strokeAlpha), 1f);
        path.fillType = a.getInt(at(PATH_ATTRS, android.R.attr.fillType), 0) == 1
                ? Path.FillType.EVEN_ODD : Path.FillType.WINDING;
        path.path.setFillType(path.fillType);
        a.recycle();
        return path;
    }

    /** A plain colour, or transparent when absent or not a plain colour. */
    public static int color(TypedArray a, int index) {
        try {
            return a.getColor(index, Color.TRANSPARENT);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    /** The group or path of that name, or null. */
    public Object getTargetByName(String name) {
        return targets.get(name);
    }

    /**
     * Only stores the flag, which nothing here reads: each draw paints the paths straight onto the
     * canvas, unlike the library, which draws through a cached bitmap while caching is allowed.
     */
    public void setAllowCaching(boolean allowCaching) {
        this.allowCaching = allowCaching;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty() || viewportWidth <= 0 || viewportHeight <= 0) {
            return;
        }
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / viewportWidth, bounds.height() / viewportHeight);
        canvas.clipRect(0, 0, viewportWidth, viewportHeight);
        drawGroup(canvas, root);
        canvas.restoreToCount(save);
    }

    public void drawGroup(Canvas canvas, VGroup group) {
        int save = canvas.save();
        canvas.concat(group.localMatrix);
        for (Object child : group.children) {
            if (child instanceof VGroup) {
                drawGroup(canvas, (VGroup) child);
            } else {
                drawPath(canvas, (VFullPath) child);
            }
        }
        canvas.restoreToCount(save);
    }

    public void drawPath(Canvas canvas, VFullPath path) {
        // Multiplies the XML alpha by the alpha from setAlpha. With android:alpha 0.5 and
        // setAlpha(255), paths draw at half alpha here. In the library both set one root alpha, so
        // setAlpha(255) would draw them fully opaque.
        float drawAlpha = rootAlpha * alpha / 255f;
        if (path.fillColor != Color.TRANSPARENT) {
            fillPaint.setColor(path.fillColor);
            fillPaint.setAlpha(Math.round(Color.alpha(path.fillColor) * path.fillAlpha * drawAlpha));
            fillPaint.setColorFilter(colorFilter);
            canvas.drawPath(path.path, fillPaint);
        }
        if (path.strokeColor != Color.TRANSPARENT && path.strokeWidth > 0) {
            strokePaint.setColor(path.strokeColor);
            strokePaint.setAlpha(Math.round(Color.alpha(path.strokeColor) * path.strokeAlpha * drawAlpha));
            strokePaint.setStrokeWidth(path.strokeWidth);
            strokePaint.setColorFilter(colorFilter);
            canvas.drawPath(path.path, strokePaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
