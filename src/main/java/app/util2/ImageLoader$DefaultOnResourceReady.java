/*
 * Stateless callback shared through INSTANCE; invoke runs the empty body and returns Unit, so a
 * finished load triggers nothing extra.
 */
package app.util2;

// Empty default onResourceReady callback for loadImageWithListener.
final class ImageLoader$DefaultOnResourceReady extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ImageLoader$DefaultOnResourceReady INSTANCE = new ImageLoader$DefaultOnResourceReady();

    ImageLoader$DefaultOnResourceReady() {
        super(0);
    }

    public final void run() {
    }

    @Override
    public Object invoke() {
        run();
        return kotlin.Unit.INSTANCE;
    }
}
