package app.util2;

// Empty default onResourceReady callback for loadImageWithListener.
final class ImageLoader$DefaultOnResourceReady extends ag.m_2 implements zf.a_2 {
    /**
     * Stateless, so one shared INSTANCE stands in whenever onResourceReady is omitted.
     */
    public static final ImageLoader$DefaultOnResourceReady INSTANCE = new ImageLoader$DefaultOnResourceReady();

    ImageLoader$DefaultOnResourceReady() {
        super(0);
    }

    public final void run() {
    }

    @Override
    public Object b() {
        run();
        return of.y_2.a;
    }
}
