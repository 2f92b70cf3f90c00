package com.garratia.lib.ui.image.processor;

import com.garratia.lib.ui.image.CacheableBitmapDrawable;

/**
 * 图片处理器，在加载线程中执行
 */
public interface ImageProcessor {
    /**
     * @return the processed image, or null to keep the given one
     */
    public CacheableBitmapDrawable processImage(CacheableBitmapDrawable drawable);
}
