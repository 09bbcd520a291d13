/*
 * Request manager whose request-producing methods all return GlideRequest instead of a plain
 * RequestBuilder. as() is the only place here that creates a GlideRequest. The typed shortcuts
 * reach it through the parent, which is why their raw casts succeed. Default options set on this
 * manager are stored as GlideOptions, and plain RequestOptions are wrapped first.
 */
package cn.selvovel.common.keep.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * You can create custom a subclass of {@link com.bumptech.glide.RequestManager}
 *
 * e.g.
 * <pre class="prettyprint">
 * &#064;GlideExtension
 * public class MyAppExtension {
 *
 *     private RequestExtensions() { }
 *
 *     &#064;GlideType(ImageView.class)
 *     public static void asImageView(RequestBuilder<ImageView> requestBuilder) {
 *       requestBuilder.listener(new RequestListener&lt;ImageView&gt;() {
 *           ...
 *
 *           &#064;Override
 *           public boolean onLoadFailed(GlideException e, Object model, Target target,
 *               boolean isFirstResource) {
 *             ImageView view = (ImageView) target.getView();
 *             view.setImageResource(R.drawable.error_image)
 *             return false;
 *           }
 *
 *           &#064;Override
 *           public boolean onResourceReady(ImageView resource, Object model, Target target,
 *               boolean isFirstResource, boolean isRamCached) {
 *             resource.setBackgroundColor(Color.WHITE);
 *             return false;
 *           }
 *         }).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
 *     }
 * }
 * </pre>
 * includes optional static methods from <code>RequestExtensions</code> or from custom options
 * classes like <code>MyAppExtension</code> above.
 */
public class GlideRequests extends RequestManager {

  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    // Passes the lifecycle, which pauses and resumes this manager's requests, and the request tree
    // node on to the parent unchanged.
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  @NonNull
  public <ResourceType> GlideRequest<ResourceType> as(
      @NonNull Class<ResourceType> resourceClass) {
    // asBitmap, asDrawable, the load overloads and the file variants all end up here through the
    // parent, so every one of them yields a GlideRequest.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @NonNull
  @Override
  public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions toApply) {
    // apply merges into the current defaults, while setDefaultRequestOptions below replaces them.
    // Both are synchronized, as in the parent.
    return (GlideRequests) super.applyDefaultRequestOptions(toApply);
  }

  @NonNull
  @Override
  public synchronized GlideRequests setDefaultRequestOptions(@NonNull RequestOptions toSet) {
    return (GlideRequests) super.setDefaultRequestOptions(toSet);
  }

  @NonNull
  @Override
  public GlideRequests addDefaultRequestListener(@Nullable RequestListener<Object> listener) {
    // This listener is added to every request the manager creates after this call.
    return (GlideRequests) super.addDefaultRequestListener(listener);
  }

  @NonNull
  @Override
  public GlideRequest<Bitmap> asBitmap() {
    // The raw cast is valid because the parent creates the bitmap request through as().
    return (GlideRequest) super.asBitmap();
  }

  @NonNull
  @Override
  public GlideRequest<GifDrawable> asGif() {
    return (GlideRequest) super.asGif();
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest) super.asDrawable();
  }

  /**
   * Each load overload goes through asDrawable and then sets the model, so the result is always
   * Drawable-typed.
   */
  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
    return (GlideRequest) super.load(bitmap);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
    return (GlideRequest) super.load(drawable);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable String string) {
    return (GlideRequest) super.load(string);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest) super.load(uri);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable File file) {
    return (GlideRequest) super.load(file);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable @DrawableRes @RawRes Integer resourceId) {
    return (GlideRequest) super.load(resourceId);
  }

  @Deprecated
  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable URL url) {
    return (GlideRequest) super.load(url);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable byte[] model) {
    return (GlideRequest) super.load(model);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Object model) {
    // Accepts any model; the overloads above cover the common types.
    return (GlideRequest) super.load(model);
  }

  @NonNull
  @Override
  public GlideRequest<File> downloadOnly() {
    // The File variants fetch the resource into the cache and deliver the file instead of a
    // decoded image.
    return (GlideRequest) super.downloadOnly();
  }

  @NonNull
  @Override
  public GlideRequest<File> download(@Nullable Object model) {
    return (GlideRequest) super.download(model);
  }

  @NonNull
  @Override
  public GlideRequest<File> asFile() {
    return (GlideRequest) super.asFile();
  }

  @Override
  protected void setRequestOptions(@NonNull RequestOptions toSet) {
    // An instance that is already GlideOptions is stored as is; any other is copied into a new
    // GlideOptions through apply. Either way, the stored defaults are a GlideOptions.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }
}
