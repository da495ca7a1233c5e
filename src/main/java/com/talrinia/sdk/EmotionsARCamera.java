/*
 * Camera activity that searches a cloud image collection and, when a result is an AR item, either
 * opens a full-screen video or a browser link, or wires the item's contents up as interactive
 * buttons and adds the item to tracking. onCreate validates the intent extras, onPostCreate builds
 * the views, the SDK, cloud recognition and tracking, and onPreviewStarted sets the collection so
 * the finder can start. startSearch runs the finder with a pulsing frame and arms a 10 s idle
 * timer whose expiry stops the finder and shows a restart button; refresh, restart, resume and
 * returning from video all go back through startSearch. Content clicks call static helpers that
 * start intents, post links and send tracking events tagged with the item's motion id.
 */
package com.talrinia.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daltenix.CLog;
import com.daltenix.CacheContentFactory;
import com.daltenix.CloudCRSConnect;
import com.daltenix.CloudSearchController;
import com.daltenix.ContentImageButton;
import com.daltenix.DalteNixActivityCompat;
import com.daltenix.DalteNixCloudRecognition;
import com.daltenix.DalteNixContent;
import com.daltenix.DalteNixContentBase;
import com.daltenix.DalteNixContentFactoryBase;
import com.daltenix.DalteNixContentVideo;
import com.daltenix.DalteNixError;
import com.daltenix.DalteNixItem;
import com.daltenix.DalteNixItemAR;
import com.daltenix.DalteNixResult;
import com.daltenix.CraftARSDK;
import com.daltenix.DalteNixSearchResponseHandler;
import com.daltenix.DalteNixTouchEventInterface;
import com.daltenix.DalteNixTracking;
import com.daltenix.HttpHelpers;
import com.daltenix.SetCloudCollectionListener;

import com.talrinia.sdk.tasks.EventReportTask;
import com.talrinia.sdk.utils.IdleTimer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EmotionsARCamera extends DalteNixActivityCompat implements DalteNixSearchResponseHandler {
  public static final String LOG_TAG = EmotionsARCamera.class.getSimpleName();

  /**
   * Request code for the full-screen video activity; onActivityResult matches it to restart
   * searching once the video closes.
   */
  private static final int REQUEST_PLAY_VIDEO = 53425;

  /**
   * Extra required : The unique identifier to locate the collection to load.
   */
  public static final String EXTRA_PHOTO_COLLECTION = "EXTRA_PHOTO_COLLECTION";
  /**
   * Extra optional : true if the collection can not be changed.
   */
  public static final String EXTRA_LOCKED_COLLECTION = "EXTRA_LOCKED_COLLECTION";
  /**
   * Extra optional : contains the locked collection custom code.
   */
  public static final String EXTRA_LOCKED_CODE = "EXTRA_LOCKED_CODE";
  /**
   * Extra optional : Defines the user locale to display content in.
   */
  public static final String EXTRA_LOCALE_LANGUAGE = "EXTRA_LOCALE_LANGUAGE";
  /**
   * Extra optional : Defines the user identifier sent with the requests.
   */
  public static final String EXTRA_USER_IDENTIFIER = "EXTRA_USER_IDENTIFIER";
  /**
   * Extra optional : true to define if only one item can be tracked at once.
   */
  public static final String EXTRA_SINGLE_TRACK = "EXTRA_SINGLE_TRACK";

  public CraftARSDK sdk;
  public DalteNixCloudRecognition cloudRecognition;
  public DalteNixTracking tracking;

  public ImageView cameraFrame;
  public View refreshButton;
  public View restartFinderButton;
  public Animation spinAnimation;

  /**
   * Set in onCreate from EXTRA_PHOTO_COLLECTION and never empty once onCreate returns; used by
   * setCollection and in every tracking event.
   */
  public String collectionId;
  public boolean lockedCollection = false;
  public boolean singleTrack = false;
  /**
   * onCreate replaces the null with the extra, or with "" when the extra is absent.
   */
  public String userIdentifier = null;

  /**
   * Id of the item last added to tracking with no error; searchResults skips a result with this
   * id, and the refresh button clears it so the same item can be added again.
   */
  public String lastItemId = null;

  /**
   * Posted with a 10000 ms delay by startSearch and onResume; if it runs before being cancelled,
   * the finder stops, the restart button appears, the frame turns orange and its pulsing animation
   * is removed.
   */
  public final IdleTimer idleTimer = new IdleTimer(new Runnable() {
    @Override
    public void run() {
      // nothing found in time => stop auto search
      sdk.stopFinder();

      restartFinderButton.setVisibility(View.VISIBLE);
      // Relies on context, which onCreate assigns before this runnable can be posted.
      cameraFrame.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_orange_light));
      resetFrameLayout(EmotionsARCamera.this);
    }
  });
  public Context context;

  @Override
  public void onCameraOpenFailed() {
    finish();
  }

  @SuppressLint("SourceLockedOrientationActivity")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The style is applied before super.onCreate so the window is set up with it.
    getTheme().applyStyle(StyleIds.emotionsar_NoActionBar, true);

    // must stay in portrait mode
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    super.onCreate(savedInstanceState);

    Log.i("emotionsAR", "Augmented Reality SDK v2.1.2");

    // load and validate parameters
    Bundle extras = getIntent().getExtras();
    // A missing bundle, an empty bundle or an empty collection id all throw, so the activity
    // cannot start without a collection; the assignment inside the condition is what stores
    // collectionId.
    if (extras == null || extras.isEmpty() ||
      TextUtils.isEmpty(collectionId = extras.getString(EXTRA_PHOTO_COLLECTION, ""))) {
      throw new IllegalArgumentException("must provide at least EmotionsARCamera.EXTRA_PHOTO_COLLECTION with a valid value");
    }

    lockedCollection = extras.getBoolean(EXTRA_LOCKED_COLLECTION, false);
    userIdentifier = extras.getString(EXTRA_USER_IDENTIFIER, "");
    singleTrack = extras.getBoolean(EXTRA_SINGLE_TRACK, false);
    context = this;

    // Turns off the SDK's log output at every level.
    CLog.showInfoLogs = false;
    CLog.showWarningLogs = false;
    CLog.showErrorLogs = false;
    CLog.showWTFLogs = false;
  }

  @Override
  public void onPostCreate() {
    // Views are looked up only after setContentView, so every findViewById below depends on this
    // call coming first.
    setContentView(LayoutIds.emotionsar_activity_camera);

    cameraFrame = (ImageView) findViewById(ViewIds.emotionsar_camera_frame);

    refreshButton = findViewById(ViewIds.emotionsar_refresh);
    restartFinderButton = findViewById(ViewIds.emotionsar_restart_finder);

    View closeButton = findViewById(ViewIds.emotionsar_close);
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    refreshButton.setOnClickListener(new View.OnClickListener() {
      // Time of the last accepted refresh; starts at 0 so the first click is always accepted.
      private long lastClick = 0;

      @Override
      public void onClick(View v) {
        // When the idle task is flagged stopped, the click goes to the restart button, which
        // clears the flag, hides itself and starts searching, so the debounce below is skipped.
        if (idleTimer.task.stopped) {
          restartFinderButton.performClick();
        } else {
          long now = System.currentTimeMillis();

          // Clicks less than or equal to 2000 ms after the last accepted one are ignored; for
          // example, clicks at 10000, 11500 and 12500 ms: the second is dropped and the third
          // runs. Math.abs keeps a clock moved backwards from blocking clicks.
          if (Math.abs(now - lastClick) > 2000) {
            lastClick = now;

            DalteNixTracking tracking = EmotionsARCamera.this.tracking;
            if (tracking != null) {
              // Dropping all tracked items and then clearing lastItemId lets the next search
              // re-add an item that was already being tracked.
              tracking.removeAllItems();
            }

            if (!TextUtils.isEmpty(lastItemId)) {
              lastItemId = null;
            }

            startSearch();
          }
        }
      }
    });

    restartFinderButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clearing the flag means later refresh clicks take the debounced path instead of coming
        // back here.
        idleTimer.task.stopped = false;

        restartFinderButton.setVisibility(View.GONE);
        startSearch();
      }
    });


    String lockedCode = null;
    String locale = Locale.getDefault().getLanguage();

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      locale = extras.getString(EXTRA_LOCALE_LANGUAGE, locale);
      // The locked code is read only for a locked collection; otherwise it stays null.
      lockedCode = lockedCollection ? extras.getString(EXTRA_LOCKED_CODE, "") : null;

      // Only a non-empty code is shown in the code box; an empty one becomes null, so the cloud
      // connection gets no code.
      if (!TextUtils.isEmpty(lockedCode)) {
        findViewById(ViewIds.emotionsar_current_code_box).setVisibility(View.VISIBLE);
        ((TextView) findViewById(ViewIds.emotionsar_current_code)).setText(lockedCode);
      } else {
        lockedCode = null;
      }
    }

    sdk = CraftARSDK.Instance();
    // The SDK is initialised before capture starts with this activity.
    sdk.init(context);
    sdk.startCapture(this);

    DalteNixContentFactoryBase.setFactory(new CacheContentFactory());

    cloudRecognition = DalteNixCloudRecognition.Instance();

    // Every search request carries the user identifier, the locale (extra or device language) and
    // the locked code.
    CloudCRSConnect crsConnect = new CloudCRSConnect(userIdentifier, locale, lockedCode);
    cloudRecognition.setCRSConnect(crsConnect);

    cloudRecognition.setDalteNixSearchResponseHandler(this);

    CloudSearchController controller = (CloudSearchController) cloudRecognition.getSearchController();
    // The controller is configured with a 1000 ms search period before being handed to the SDK.
    controller.setSearchPeriod(1000L);
    sdk.setSearchController(controller);

    tracking = DalteNixTracking.Instance();

    // With a locked collection or EXTRA_SINGLE_TRACK, at most one item is tracked at a time.
    if (lockedCollection || singleTrack) {
      // track a single item at a time
      tracking.setMaxItemsTrackedSimultaneously(1);
    }

    tracking.setTrackingEventsHandler(new TrackingEventHandler(this));
    tracking.startTracking();

    // First search starts here; onPreviewStarted starts the finder again once the collection is
    // ready.
    startSearch();
  }

  @Override
  public void onResume() {
    super.onResume();

    // A stopped timer means the finder was halted, so the refresh click takes the restart path
    // right away; otherwise the 10 s timeout is armed again after onPause cancelled it.
    if (idleTimer.task.stopped) {
      // the auto search was stopped, no need to wait for another timeout.
      refreshButton.performClick();
    } else {
      idleTimer.task.stopped = false;
      idleTimer.handler.postDelayed(idleTimer.task, 10000L);
    }
  }

  @Override
  public void searchResults(final ArrayList<DalteNixResult> searchResults, long requestSentTimestamp, int elapsedTime) {
    // Only the first result is used; an empty list or a non-AR item changes nothing.
    if (searchResults.size() > 0) {
      DalteNixResult searchResult = searchResults.get(0);
      final DalteNixItem item = searchResult.getItem();

      if (item != null && item.isAR()) {
        // The finder stops for every AR result, including one skipped below as already tracked;
        // startSearch is what starts it again.
        sdk.stopFinder();

        JSONObject custom;
        // Invalid custom JSON falls back to an empty object, so every optString below returns ""
        // and multicontent reads as false.
        try {
          custom = new JSONObject(item.getCustom());

          custom.toString();
        } catch (JSONException ignore) {
          custom = new JSONObject();
        }

        // Lower-cased so the fullscreen, browserlink and novideoclick checks match regardless of
        // case.
        final String extraInfo = custom.optString("extrainfo").toLowerCase();
        final boolean multiContent = custom.optBoolean("multicontent");
        // The motion id reported with tracking events comes from multi_permalink when multicontent
        // is true, otherwise from eMotionId.
        final String motionId = custom.optString(multiContent ? "multi_permalink" : "eMotionId");

        // fullscreen is checked before browserlink, so a value containing both opens the video;
        // either case skips tracking entirely.
        if (extraInfo.contains("fullscreen")) {
          final String videoUri = custom.optString("video");
          openFullScreenVideo(videoUri, 0);
        } else if (extraInfo.contains("browserlink")) {
          final String webUrl = custom.optString("browser_link_url");
          openUrl(this, webUrl);
        } else {
          DalteNixItemAR arItem = (DalteNixItemAR) item;

          // Returns without adding anything when the same item is already tracked.
          if (!TextUtils.isEmpty(lastItemId) && lastItemId.equals(arItem.getItemId())) {
            // already tracking this item
            return;
          }

          // A one-element array so the anonymous listeners can read a video slot that the loop
          // keeps reassigning.
          final DalteNixContentVideo[] videoContent = new DalteNixContentVideo[1];
          // Shared by every sorter listener of this item: maps each correctly pressed sorter id to
          // its pressed-image copy.
          final HashMap<String, ContentImageButton> buttons = new HashMap<String, ContentImageButton>();

          for (final DalteNixContentBase contentBase : arItem.getContents()) {
            final DalteNixContent content = (DalteNixContent) contentBase;

            // Contents whose mType is 3 carry a command in mHyperlinkUrl; those whose mType is 1
            // are treated as video contents.
            int type = content.mType;

            if (type == 3) {
              final String text = content.mHyperlinkUrl;

              final boolean isBanner = text.startsWith("BANNER_");
              // Split with a limit of 2, so only the first '=' separates: "BANNER_POST=a=b" gives
              // isBanner true, command "POST" and value "a=b"; text with no '=' gives an empty
              // value.
              final String[] tokens = text.split("=", 2);

              final String command = tokens[0].replaceFirst("^BANNER_", "").trim();
              final String value = (tokens.length > 1) ? tokens[1].trim() : "";

              DalteNixTouchEventInterface.OnContentClickListener clickListener;
              switch (command) {
              case "WEBINFO": //Open Web URL
                clickListener = new DalteNixTouchEventInterface.OnContentClickListener() {
                  @Override
                  public void onClick(DalteNixContent content) {
                    if (!TextUtils.isEmpty(value)) {
                      openUrl(EmotionsARCamera.this, value);
                      sendTrackingEvent(EmotionsARCamera.this, motionId, isBanner, "webinfo");
                    }
                  }
                };
                break;
              case "EMAIL": // Open Email Send
                clickListener = new DalteNixTouchEventInterface.OnContentClickListener() {
                  @Override
                  public void onClick(DalteNixContent content) {
                    if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                      sendEmail(EmotionsARCamera.this, value);
                      sendTrackingEvent(EmotionsARCamera.this, motionId, isBanner, "email");
                    }
                  }
                };
                break;
              case "CALL": // Call a phone number
                clickListener = new DalteNixTouchEventInterface.OnContentClickListener() {
                  @Override
                  public void onClick(DalteNixContent content) {
                    if (PhoneNumberUtils.isGlobalPhoneNumber(value)) {
                      dialPhone(EmotionsARCamera.this, value);
                      sendTrackingEvent(EmotionsARCamera.this, motionId, isBanner, "call");
                    }
                  }
                };
                break;
              case "VIDEO":
                // Snapshots the video slot as it is when this content is reached, so only a type-1
                // content listed before this button can serve as the fallback; it may be null.
                final DalteNixContentVideo previousVideo = videoContent[0];
                clickListener = new DalteNixTouchEventInterface.OnContentClickListener() {
                  @Override
                  public void onClick(DalteNixContent content) {
                    String videoPath = value;
                    if (TextUtils.isEmpty(videoPath) && previousVideo != null) {
                      // fall back to the video content found before this button
                      videoPath = previousVideo.mHyperlinkUrl;
                    }

                    // With an empty value and no earlier video, openFullScreenVideo ignores the
                    // empty path, but the tracking event is still sent.
                    playVideo(EmotionsARCamera.this, videoPath);
                    sendTrackingEvent(EmotionsARCamera.this, motionId, isBanner, "video");
                  }
                };
                break;
              case "REFRESH":
                clickListener = new DalteNixTouchEventInterface.OnContentClickListener() {
                  @Override
                  public void onClick(DalteNixContent content) {
                    // Refresh drops tracked items and starts a new search, subject to the 2 s
                    // debounce, before the optional link is posted.
                    refreshButton.performClick();
                    if (!TextUtils.isEmpty(value)) {
                      HttpHelpers.postLink(value);
                    }
                  }
                };
                break;
              case "POST":
                clickListener = new DalteNixTouchEventInterface.OnContentClickListener() {
                  @Override
                  public void onClick(DalteNixContent content) {
                    if (!TextUtils.isEmpty(value)) {
                      HttpHelpers.postLink(value);
                      sendTrackingEvent(EmotionsARCamera.this, motionId, isBanner, "post");
                    }
                  }
                };
                break;
              case "SORTER":
              case "FINALSORTER":
                // Buttons must be clicked in the order given by their "sorter_N" id; each one then shows its pressed image.
                final ContentImageButton button = (ContentImageButton) content;
                // A copy of the sorter button built with its pressed image; it is shown on a
                // correct click and hidden on a reset.
                final ContentImageButton sorterButton = button.builder()
                  .setImage(button.pressedImage())
                  .setOnClickListener(new DefaultImageClickListener())
                  .build(arItem);

                clickListener = new DalteNixTouchEventInterface.OnContentClickListener() {
                  // Position parsed from the id: "sorter_3" gives 3. The id must end in an integer
                  // after "sorter_", or parseInt throws while the listener is built.
                  private final int expectedCount = Integer.parseInt(button.mId.replaceFirst("^sorter_", ""));

                  @Override
                  public void onClick(DalteNixContent content) {
                    // With "sorter_1" and "sorter_2" already pressed, size is 2, so "sorter_3" is
                    // accepted (2 + 1 == 3) while "sorter_4" resets the sequence; a wrong click
                    // with none pressed does nothing, and a repeated id is ignored.
                    if (buttons.containsKey(button.mId)) {
                      // already done
                      return;
                    } else if ((buttons.size() + 1) == expectedCount) {
                      buttons.put(button.mId, sorterButton);
                      sorterButton.show();

                      // the final sorter triggers the action
                      if (command.equals("FINALSORTER")) {
                        HttpHelpers.postLink(value);
                        sendTrackingEvent(EmotionsARCamera.this, motionId, isBanner, "sorter");
                        normalizeContents(EmotionsARCamera.this, arItem.getContents());
                      }
                    } else if (!buttons.isEmpty()) {
                      // wrong order, reset
                      for (ContentImageButton button : buttons.values()) {
                        button.hide();
                      }

                      buttons.clear();
                    }
                  }
                };
                break;
              case "SHOWHIDDENBUTTONS":
                // Filtering happens once, here while the listeners are built, not on click; the
                // click only normalizes the list.
                final List<DalteNixContentBase> contents = arItem.getContents();
                if (!value.isEmpty()) {
                  // Ids are split on "," without trimming, so "a, b" matches "a" but looks for "
                  // b".
                  final List<String> toAdd = Arrays.asList(value.split(","));

                  final ArrayList<DalteNixContentBase> filtered = new ArrayList<DalteNixContentBase>();
                  for (DalteNixContentBase itContent : contents) {
                    final DalteNixContentBase base = itContent;
                    String id = ((DalteNixContent) base).mId;

                    if (toAdd.contains(id)) {
                      filtered.add(base);
                    }
                  }

                  // If no id matches, the contents are left as they were.
                  if (!filtered.isEmpty()) {
                    contents.clear();
                    contents.addAll(filtered);
                  }
                }

                clickListener = new DalteNixTouchEventInterface.OnContentClickListener() {
                  @Override
                  public void onClick(DalteNixContent content) {
                    normalizeContents(EmotionsARCamera.this, contents);
                  }
                };
                break;
              case "QUIZ":
                clickListener = new DalteNixTouchEventInterface.OnContentClickListener() {
                  @Override
                  public void onClick(DalteNixContent content) {
                    if (!TextUtils.isEmpty(value)) {
                      HttpHelpers.postLink(value);
                    }

                    sendTrackingEvent(EmotionsARCamera.this, motionId, isBanner, "quiz");
                    normalizeContents(EmotionsARCamera.this, arItem.getContents());
                  }
                };
                break;
              case "SCRATCH":
                // Touching toggles the video, calls the link and removes the touched content.
                content.setContentTouchEventListener(new ScratchTouchListener(this, videoContent[0], value, arItem, motionId, isBanner));
                // falls through: no click action
              default:
                clickListener = new NoOpContentClickListener();
                break;
              }

              // Every type-3 content gets a click listener; unmatched commands, including SCRATCH,
              // get the no-op one.
              content.setContentClickListener(clickListener);
            } else if (type == 1) {
              // Contents of type 1 are cast to DalteNixContentVideo. The last one in the list is
              // the one left in videoContent[0].
              videoContent[0] = (DalteNixContentVideo) content;

              // unless disabled by "novideoclick"
              if (!extraInfo.contains("novideoclick")) {
                // Plays full screen from the video's current position; any exception, such as a
                // failed cast, is swallowed.
                videoContent[0].setContentClickListener(new DalteNixTouchEventInterface.OnContentClickListener() {
                  @Override
                  public void onClick(DalteNixContent content) {
                    try {
                      DalteNixContentVideo videoContent = (DalteNixContentVideo) content;
                      playVideoAt(EmotionsARCamera.this, videoContent.mVideoUri, videoContent.getPositionMS());
                    } catch (Exception ignore) {
                      // ignored
                    }
                  }
                });

                // Read only when video clicks are enabled, so novideoclick also leaves the wrap
                // mode unchanged; the three names map to setWrapMode values 3, 2 and 1, and any
                // other value keeps the default.
                String wrapMode = custom.optString("video_wrap_mode").trim();
                switch (wrapMode) {
                case "aspect_fill":
                  videoContent[0].setWrapMode(3);
                  break;
                case "aspect_fit":
                  videoContent[0].setWrapMode(2);
                  break;
                case "scale_fill":
                  videoContent[0].setWrapMode(1);
                  break;
                default:
                  // keep the SDK default
                  break;
                }
              }
            }
          }

          // lastItemId is set only on success, so an item that failed to add is tried again on the
          // next matching result.
          DalteNixError error = tracking.addItem(arItem);
          if (error == null) {
            lastItemId = arItem.getItemId();
          } else {
            error.getErrorMessage();
          }
        }
      }
    }
  }

  @Override
  public void searchFailed(DalteNixError error, int requestSentTimestamp) {
  }

  /**
   * Restarts detection: pulses the frame, starts the finder and re-arms the 10 s idle timeout from
   * this moment.
   */
  public final void startSearch() {
    // The animation is built once and reused on later calls.
    if (spinAnimation == null) {
      final float initialSize = 50;

      spinAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
          // Margins go from 0 to -50 as interpolatedTime goes from 0 to 1; at 0.5 the delta is
          // -25, so the frame grows past its bounds by 25 on every side.
          int delta = Math.round(initialSize * interpolatedTime * -1);

          RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cameraFrame.getLayoutParams();
          layoutParams.setMargins(delta, delta, delta, delta);
          cameraFrame.setLayoutParams(layoutParams);
        }
      };

      spinAnimation.setInterpolator(new LinearInterpolator());

      spinAnimation.setDuration(500L);
      // Each pass lasts 500 ms and repeats forever in reverse, so the frame grows and shrinks back
      // continuously.
      spinAnimation.restrictDuration(500L);
      spinAnimation.setRepeatCount(Animation.INFINITE);
      spinAnimation.setRepeatMode(Animation.REVERSE);
    }

    // Removes the orange tint the idle timeout applies.
    cameraFrame.clearColorFilter();
    cameraFrame.startAnimation(spinAnimation);

    sdk.startFinder();
    // Cancelled before posting again so that earlier pending timeouts do not also fire.
    idleTimer.cancel();
    idleTimer.task.stopped = false;
    idleTimer.handler.postDelayed(idleTimer.task, 10000L);
  }

  @Override
  public void finish() {
    // Stops the finder and tracking and cancels the timer before the activity closes, so no
    // timeout runs on a finishing activity.
    sdk.stopFinder();
    tracking.stopTracking();
    tracking.removeAllItems();
    idleTimer.cancel();

    super.finish();
  }

  public static void resetFrameLayout(EmotionsARCamera activity) {
    // Only acts while an animation is attached: margins return to zero before the animation is
    // cleared.
    if (activity.cameraFrame.getAnimation() != null) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.cameraFrame.getLayoutParams();
      layoutParams.setMargins(0, 0, 0, 0);
      activity.cameraFrame.setLayoutParams(layoutParams);
      activity.cameraFrame.clearAnimation();
    }
  }

  @Override
  public void onPreviewStarted(int previewWidth, int previewHeight) {
    // The finder starts only after the collection is ready; on failure nothing restarts it, so the
    // idle timeout later shows the restart button.
    cloudRecognition.setCollection(collectionId, new SetCloudCollectionListener() {
      @Override
      public void collectionReady() {
        // start detection when the collection is set
        sdk.startFinder();
      }

      @Override
      public void setCollectionFailed(DalteNixError dalteNixError) {
        dalteNixError.getErrorMessage();
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // searchResults stopped the finder before opening the video, so searching restarts on return,
    // whatever the result code.
    if (requestCode == REQUEST_PLAY_VIDEO) {
      // back from the full screen video => restart auto search.
      startSearch();
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // stop the idle timer while paused
    idleTimer.cancel();
  }

  /**
   * An empty or null URI does nothing; otherwise the path and the start position in milliseconds
   * go as extras.
   */
  public final void openFullScreenVideo(final String videoUri, final int positionMs) {
    if (!TextUtils.isEmpty(videoUri)) {
      Intent intent = new Intent(context, FullScreenVideoActivity.class);
      intent.putExtra("EXTRA_VIDEO_PATH", videoUri);
      intent.putExtra("EXTRA_RESUME_TIME", positionMs);
      startActivityForResult(intent, REQUEST_PLAY_VIDEO);
    }
  }

  /**
   * Undoes hiding and shrinking: contents with alpha at or below 0 become fully opaque, and
   * contents whose first scale component is under 0.004 have every component multiplied by 1000.
   */
  public static void normalizeContents(EmotionsARCamera activity, List<DalteNixContentBase> contents) {
    for (DalteNixContentBase contentBase : contents) {
      DalteNixContent dalteNixContent = (DalteNixContent) contentBase;

      if (dalteNixContent.getAlpha() <= 0) {
        // make hidden contents visible again
        dalteNixContent.setAlpha(1f);
      }

      float[] scale = dalteNixContent.getScale();
      // Only the first component is tested; for example, scale {0.001, 0.001, 0.001} becomes {1,
      // 1, 1}, while {0.004, ...} is left as is.
      if (scale[0] < 0.004f) {
        // scale back contents that were shrunk
        for (int i = 0; i < scale.length; i++) {
          scale[i] *= 1000f;
        }

        dalteNixContent.setScale(scale);
      }
    }
  }

  public static void sendEmail(EmotionsARCamera activity, String receiver) {
    // ACTION_SENDTO with a mailto URI, and the app's label as the subject.
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", receiver, null));

    PackageManager pm = activity.getPackageManager();
    ApplicationInfo ai = activity.getApplicationInfo();

    intent.putExtra(Intent.EXTRA_SUBJECT, pm.getApplicationLabel(ai));
    activity.startActivity(intent);
  }

  public static void dialPhone(EmotionsARCamera activity, String phoneNumber) {
    // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
    Intent call = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
    activity.startActivity(call);
  }

  public static void openUrl(EmotionsARCamera activity, String url) {
    // An empty or null URL starts nothing.
    if (!TextUtils.isEmpty(url)) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      activity.startActivity(intent);
    }
  }

  public static void playVideo(EmotionsARCamera activity, String videoUri) {
    activity.openFullScreenVideo(videoUri, 0);
  }

  public static void playVideoAt(EmotionsARCamera activity, String videoUri, int positionMS) {
    activity.openFullScreenVideo(videoUri, positionMS);
  }

  public static void sendTrackingEvent(EmotionsARCamera emotionsARCamera, String motionId, boolean isBanner, String buttonId) {
    // For example, isBanner true with "email" gives "banner_email"; false with "call" gives
    // "interact_call".
    String button = (isBanner ? "banner_" : "interact_") + buttonId;

    String androidId = emotionsARCamera.collectionId;
    boolean lockedId = emotionsARCamera.lockedCollection;
    String packageName = emotionsARCamera.getPackageName();
    String userIdentifier = emotionsARCamera.userIdentifier;

    EventReportTask eventReportTask = new EventReportTask(0);
    eventReportTask.collectionId = androidId;
    eventReportTask.lockedCollection = lockedId;
    eventReportTask.packageName = packageName;
    eventReportTask.userIdentifier = userIdentifier;
    eventReportTask.motionId = motionId;
    eventReportTask.buttonId = button;
    // Each event runs in its own new task, carrying the collection, lock flag, package, user
    // identifier, motion id and button id.
    eventReportTask.execute();
  }

  public static void restartSearch(EmotionsARCamera emotionsARCamera) {
    // Static entry point to startSearch for code holding only the activity reference.
    emotionsARCamera.startSearch();
  }
}
