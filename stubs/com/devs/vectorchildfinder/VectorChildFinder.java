package com.devs.vectorchildfinder;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for VectorChildFinder's {@code com.devs.vectorchildfinder.VectorChildFinder}: reads a
 * vector drawable into the image view and finds its paths and groups by name, so they can be
 * recoloured.
 */
public class VectorChildFinder {
    public final VectorDrawableCompat vectorDrawable;

    /** Throws IllegalArgumentException when the resource is not a readable {@code <vector>}. */
    public VectorChildFinder(Context context, int vectorRes, ImageView imageView) {
        vectorDrawable = VectorDrawableCompat.create(context.getResources(), vectorRes, context.getTheme());
        if (vectorDrawable == null) {
            throw new IllegalArgumentException("Not a vector drawable: " + vectorRes);
        }
        vectorDrawable.setAllowCaching(false);
        imageView.setImageDrawable(vectorDrawable);
    }

    /** The path of that name, or null. */
    public VectorDrawableCompat.VFullPath findPathByName(String pathName) {
        Object target = vectorDrawable.getTargetByName(pathName);
        return target instanceof VectorDrawableCompat.VFullPath ? (VectorDrawableCompat.VFullPath) target : null;
    }

    /** The group of that name, or null. */
    public VectorDrawableCompat.VGroup findGroupByName(String groupName) {
        Object target = vectorDrawable.getTargetByName(groupName);
        return target instanceof VectorDrawableCompat.VGroup ? (VectorDrawableCompat.VGroup) target : null;
    }
}
