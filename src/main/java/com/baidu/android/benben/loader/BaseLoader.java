package com.baidu.android.benben.loader;

/**
 * Base of the loaders, such as ImageLoader.
 */
public abstract class BaseLoader {
}
