package cn.selvovel.common.keep.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * Hand-written stand-in for the options type that Glide's annotation processor would generate
 * next to GlideRequests; it adds nothing to RequestOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
