/*
 * Stateless callback shared through INSTANCE; invoke runs the empty body and returns Unit, so a
 * failed load triggers nothing extra.
 */
package app.util2;

// Empty default onLoadFailed callback for loadImageWithListener.
final class ImageLoader$DefaultOnLoadFailed extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ImageLoader$DefaultOnLoadFailed INSTANCE = new ImageLoader$DefaultOnLoadFailed();

    ImageLoader$DefaultOnLoadFailed() {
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
