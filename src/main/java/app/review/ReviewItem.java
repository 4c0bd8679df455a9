/*
 * Renders one review row in a Groupie list: avatar, name, date, star rating, expandable comment,
 * an optional voice player and an optional menu button. bind fills the views from the Review; when
 * the review has an audio file, it gets a FileDownloader lazily from Koin and downloads the file,
 * and only in the download's result callback does it wire up the VoicePlayerView and store it in a
 * field. resetAudio and pauseAudio act on that stored player, so they do nothing until a download
 * has finished. The constructor's callbacks carry events out: the menu's data map, the row
 * position with a playing flag, and the audio file name on either side of the download.
 */
package app.review;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.attrs.ViewIds;
import app.util.FileDownloader;
import app.util2.CalendarUtils;
import app.util2.ImageLoader;
import app.util2.StringDateKt;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.review.Review;
import com.jalvelix.mobile.core.ui.ViewMoreTextView;
import com.jalvelix.mobile.core.ui.audio_review.VoicePlayerView;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.mp.KoinPlatformTools;

public final class ReviewItem extends Item implements KoinComponent {
    private final Review review;
    /**
     * When true, bind shows the ellipsis button and attaches the menu click handler; when false,
     * the button is hidden.
     */
    private boolean showMenu;
    private boolean showSeparator;
    /**
     * Receives the map built in bind (rating_id, rating, review, audio_review) when the ellipsis
     * is tapped.
     */
    private final Function1<Map<String,?>,Unit> onClick;
    /**
     * Called with the row position and true on a menu tap, and with false when playback stops or
     * completes.
     */
    private final Function2<Integer,Boolean,Unit> onPlayingPosition;
    private MediaPlayer mediaPlayer;
    /**
     * Given the audio file name from AudioStopCallback, together with showing the player's
     * progress.
     */
    private final Function1<String,Unit> onAudioStart;
    /**
     * Given the audio file name once the download's result callback has prepared the player.
     */
    private final Function1<String,Unit> onAudioEnd;
    /**
     * Null until a download's result callback stores the bound player, so resetAudio and
     * pauseAudio are no-ops before then.
     */
    private VoicePlayerView voicePlayerView;
    /**
     * Last path segment of the review's audio URL; set only in bind and only when the review has
     * audio, otherwise it stays null and the menu map sends "".
     */
    private String audioFileName;
    private final Lazy apiService$delegate;

    /**
     * Every reference argument is checked for null, and a null one throws before any field is set.
     */
    public ReviewItem(Review review,
            boolean showMenu,
            boolean showSeparator,
            Function1<? super Map<String,? extends Object>,Unit> click,
            Function2<? super Integer,? super Boolean,Unit> setPlayingPosition,
            Function1<? super String,Unit> startTask,
            Function1<? super String,Unit> endTask) {
        Intrinsics.checkNotNullParameter((Object)review,"review");
        Intrinsics.checkNotNullParameter(click,"click");
        Intrinsics.checkNotNullParameter(setPlayingPosition,"setPlayingPosition");
        Intrinsics.checkNotNullParameter(startTask,"startTask");
        Intrinsics.checkNotNullParameter(endTask,"endTask");
        this.review = review;
        this.showMenu = showMenu;
        this.showSeparator = showSeparator;
        this.onClick = (Function1<Map<String,?>,Unit>)(Function1)click;
        this.onPlayingPosition = (Function2<Integer,Boolean,Unit>)setPlayingPosition;
        this.onAudioStart = (Function1<String,Unit>)startTask;
        this.onAudioEnd = (Function1<String,Unit>)endTask;
        // Lookup is deferred: Koin is queried only on the first getApiService call, which happens
        // only when bind meets a review with audio. Qualifier and parameters are null, so the
        // default FileDownloader binding is used.
        this.apiService$delegate = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new ApiServiceProvider(this,null,null));
    }

    private final FileDownloader getApiService() {
        return (FileDownloader)this.apiService$delegate.getValue();
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter((Object)viewHolder, "viewHolder");
        String image = this.review.getImage();
        // With no image the avatar view is left untouched, so it keeps whatever it last showed.
        if (image != null) {
            CircleImageView avatarView = (CircleImageView)viewHolder._$_findCachedViewById(ViewIds.ivAvatar);
            Intrinsics.checkNotNullExpressionValue((Object)avatarView, "ivAvatar");
            ImageLoader.loadImageWithPlaceholder$default(avatarView, image, 0, false, 6, (Object)null);
        }

        TextView textView = (TextView)viewHolder._$_findCachedViewById(ViewIds.tvName);
        textView.setText((CharSequence)this.review.getName());
        textView = (TextView)viewHolder._$_findCachedViewById(ViewIds.tvDate);
        // The review's date string is parsed by the StringDateKt helper and then formatted for
        // display by CalendarUtils.
        textView.setText((CharSequence)CalendarUtils.formatDayMonthSmart(StringDateKt.parseDateOrNow$default(this.review.getDate(), false, 1, null)));
        ImageView ratingView = (ImageView)viewHolder._$_findCachedViewById(ViewIds.ivRating);
        Intrinsics.checkNotNullExpressionValue((Object)ratingView, "ivRating");
        ImageLoader.setRatingStars(ratingView, this.review.getRating());
        CharSequence text = (CharSequence)this.review.getComment();
        boolean isEmpty;
        // A null or zero-length comment counts as empty and hides the review text view; otherwise
        // the text is set and the view shown.
        if (text != null && text.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        ViewMoreTextView reviewView;
        if (!isEmpty) {
            reviewView = (ViewMoreTextView)viewHolder._$_findCachedViewById(ViewIds.tvReview);
            reviewView.setText((CharSequence)this.review.getComment());
            reviewView = (ViewMoreTextView)viewHolder._$_findCachedViewById(ViewIds.tvReview);
            Intrinsics.checkNotNullExpressionValue((Object)reviewView, "tvReview");
            ViewUtils.show((View)reviewView);
        } else {
            reviewView = (ViewMoreTextView)viewHolder._$_findCachedViewById(ViewIds.tvReview);
            Intrinsics.checkNotNullExpressionValue((Object)reviewView, "tvReview");
            ViewUtils.hide((View)reviewView);
        }

        // isEmpty is reused for the audio check; from here on it describes only the audio file,
        // and the player's visibility further down depends on that.
        text = (CharSequence)this.review.getAudioFile();
        if (text != null && text.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        if (!isEmpty) {
            // File.getName keeps the text after the last '/', so a URL ending in
            // /reviews/voice.m4a gives "voice.m4a"; this name is used as the download's file name
            // and as the key passed to both audio callbacks.
            this.audioFileName = (new File(this.review.getAudioFile())).getName();
            FileDownloader downloader = this.getApiService();
            String audioUrl = this.review.getAudioFile();
            String fileName = this.audioFileName;
            Intrinsics.checkNotNull(fileName);
            // The Function0 shows the player's progress and reports the name to onAudioStart; the
            // Function1 receives the downloaded file's path and sets up playback.
            downloader.download(audioUrl, fileName, "audio", false, (Function0)(new AudioStopCallback(viewHolder,this)), (Function1)(new Function1() {
                public final void invoke(String audioPath) {
                    ReviewItem item = ReviewItem.this;
                    VoicePlayerView playerView = (VoicePlayerView)viewHolder._$_findCachedViewById(ViewIds.voicePlayerView);
                    Intrinsics.checkNotNullExpressionValue((Object)playerView, "voicePlayerView");
                    // Listeners are attached before the audio is set and prepared, so stop and
                    // completion events report this row's position from the start.
                    item.setPlaybackCallbacks(playerView, position);
                    ((VoicePlayerView)viewHolder._$_findCachedViewById(ViewIds.voicePlayerView)).setAudio(audioPath);
                    ((VoicePlayerView)viewHolder._$_findCachedViewById(ViewIds.voicePlayerView)).prepare();
                    // The player and its MediaPlayer are kept in fields only after prepare, which
                    // is what later lets resetAudio and pauseAudio reach the player.
                    ReviewItem.this.mediaPlayer = ((VoicePlayerView)viewHolder._$_findCachedViewById(ViewIds.voicePlayerView))
                                    .getMediaPlayer();
                    ReviewItem.this.voicePlayerView = (VoicePlayerView)viewHolder._$_findCachedViewById(ViewIds.voicePlayerView);
                    Function1 endTask = ReviewItem.this.onAudioEnd;
                    String name = ReviewItem.this.audioFileName;
                    Intrinsics.checkNotNull(name);
                    // onAudioEnd is called last, after the player is ready.
                    endTask.invoke(name);
                }

                // Generic Function1 entry point: it forwards to the typed invoke and returns Unit.
                public Object invoke(Object value) {
                    this.invoke((String)value);
                    return Unit.INSTANCE;
                }
            }));
        }

        // Shown when the review has an audio file, hidden otherwise.
        VoicePlayerView playerView = (VoicePlayerView)viewHolder._$_findCachedViewById(ViewIds.voicePlayerView);
        Intrinsics.checkNotNullExpressionValue((Object)playerView, "voicePlayerView");
        if (isEmpty) {
            ViewUtils.hide((View)playerView);
        } else {
            ViewUtils.show((View)playerView);
        }
        ImageView ellipsisView;
        if (this.showMenu) {
            String comment = this.review.getComment();
            String audioName = this.audioFileName;
            // Built at bind time and captured by the click listener; the rating is cast to int,
            // dropping any fraction, and a null comment or audio name is sent as "".
            Map dataReview = MapsKt.mapOf(new Pair[]{TuplesKt.to("rating_id", this.review.getId()), TuplesKt.to("rating", (int)this.review.getRating()), TuplesKt.to("review", comment == null ? "" : comment), TuplesKt.to("audio_review", audioName != null ? audioName : "")});
            ellipsisView = (ImageView)viewHolder._$_findCachedViewById(ViewIds.ivEllipsis);
            Intrinsics.checkNotNullExpressionValue((Object)ellipsisView, "ivEllipsis");
            ViewUtils.show((View)ellipsisView);
            ellipsisView = (ImageView)viewHolder._$_findCachedViewById(ViewIds.ivEllipsis);
            ellipsisView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    // The map goes out first, then the position with true.
                    ReviewItem.this.onClick.invoke(dataReview);
                    ReviewItem.this.onPlayingPosition.invoke(position, true);
                }
            }));
        } else {
            ellipsisView = (ImageView)viewHolder._$_findCachedViewById(ViewIds.ivEllipsis);
            Intrinsics.checkNotNullExpressionValue((Object)ellipsisView, "ivEllipsis");
            ViewUtils.hide((View)ellipsisView);
        }

        reviewView = (ViewMoreTextView)viewHolder._$_findCachedViewById(ViewIds.tvReview);
        // Tapping the review text expands or collapses it; the listener is set even when the view
        // is hidden.
        reviewView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                ((ViewMoreTextView)viewHolder._$_findCachedViewById(ViewIds.tvReview)).toggle();
            }
        }));
        View separatorView;
        // Whether the bottom divider shows is fixed by the constructor flag.
        if (this.showSeparator) {
            separatorView = viewHolder._$_findCachedViewById(ViewIds.vSeparator);
            Intrinsics.checkNotNullExpressionValue(separatorView, "vSeparator");
            ViewUtils.show(separatorView);
        } else {
            separatorView = viewHolder._$_findCachedViewById(ViewIds.vSeparator);
            Intrinsics.checkNotNullExpressionValue(separatorView, "vSeparator");
            ViewUtils.hide(separatorView);
        }

    }

    public final void resetAudio() {
        VoicePlayerView player = this.voicePlayerView;
        if (player != null) {
            player.reset();
        }

    }

    /**
     * Pauses and then rewinds, leaving the stored player paused at the start; with no stored
     * player it does nothing.
     */
    public final void pauseAudio() {
        VoicePlayerView player = this.voicePlayerView;
        if (player != null) {
            player.pause();
        }

        player = this.voicePlayerView;
        if (player != null) {
            player.rewind();
        }

    }

    /**
     * Stopping and natural completion both report the same position with false, so a listener
     * cannot tell them apart.
     */
    public final void setPlaybackCallbacks(VoicePlayerView voicePlayerView, int position) {
        Intrinsics.checkNotNullParameter((Object)voicePlayerView, "voicePlayerView");
        voicePlayerView.setOnStopListener((Function0)(new Function0() {
            public final void onAudioFinished() {
                ReviewItem.this.onPlayingPosition.invoke(position, false);
            }

            public Object invoke() {
                this.onAudioFinished();
                return Unit.INSTANCE;
            }
        }));
        voicePlayerView.setOnCompletionListener((Function0)(new Function0() {
            public final void onAudioFinished() {
                ReviewItem.this.onPlayingPosition.invoke(position, false);
            }

            public Object invoke() {
                this.onAudioFinished();
                return Unit.INSTANCE;
            }
        }));
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public long getId() {
        // The review's int id is widened to long, so items built for the same review share an id.
        return (long)this.review.getId();
    }

    @Override
    public int getLayout() {
        return R.layout.item_review;
    }

    /**
     * Download-side Function0 for bind: it reaches the player through the captured view holder
     * rather than the stored field, which is still null at that point.
     */
    final class AudioStopCallback extends Lambda implements Function0 {
        final ReviewItem item;
        final GroupieViewHolder viewHolder;

        AudioStopCallback(GroupieViewHolder viewHolder, ReviewItem item) {
            super(0);
            this.viewHolder = viewHolder;
            this.item = item;
        }

        public final void onAudioFinished() {
            ((VoicePlayerView)this.viewHolder._$_findCachedViewById(ViewIds.voicePlayerView)).showProgress();
            Function1 startTask = this.item.onAudioStart;
            String fileName = this.item.audioFileName;
            // audioFileName is set in bind before this callback is created, so the check passes
            // when bind created it.
            Intrinsics.checkNotNull(fileName);
            startTask.invoke(fileName);
        }

        public Object invoke() {
            this.onAudioFinished();
            return Unit.INSTANCE;
        }
    }

    // Resolves the FileDownloader from the component's own scope, or from Koin's root scope.
    public static final class ApiServiceProvider extends Lambda implements Function0 {
        final KoinComponent koinComponent;
        final Qualifier qualifier;
        final Function0 parameters;

        public ApiServiceProvider(KoinComponent koinComponent, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.koinComponent = koinComponent;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }

        /**
         * Prefers the component's own scope when it is a KoinScopeComponent; a ReviewItem is only
         * a KoinComponent, so the lookup goes to the root scope.
         */
        public final Object invoke() {
            KoinComponent component = this.koinComponent;
            Qualifier qualifier = this.qualifier;
            Function0 parameters = this.parameters;
            return (component instanceof KoinScopeComponent ? ((KoinScopeComponent)component)
                            .getScope() : component.getKoin()
                            .getScopeRegistry().getRootScope())
                    .get(Reflection.getOrCreateKotlinClass(FileDownloader.class),
                            qualifier,
                            parameters);
        }
    }
}
