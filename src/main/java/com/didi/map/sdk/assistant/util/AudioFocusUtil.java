/*
 * Process-wide singleton that records in one bit mask which of three sources (assistant card,
 * assistant TTS, normal TTS) want audio focus, and asks AudioManager for transient focus only when
 * needed. The public requestFocus sets the caller's bit and, unless an assistant bit was already
 * set, calls the private requestFocus. That method uses an AudioFocusRequest on API 26+ or the
 * legacy stream call below it, then reports the grant code to the result listener. releaseFocus
 * clears a bit and abandons focus only once the mask is empty. System focus changes are forwarded
 * to the registered change listener, and the mask and stored request are plain fields with no
 * locking.
 */
package com.didi.map.sdk.assistant.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.didi.map.sdk.assistant.log.NaviAssistantLogger;

public class AudioFocusUtil implements AudioManager.OnAudioFocusChangeListener {

  private static final String TAG = "AudioFocusUtil";

  /**
   * Sentinel, not an AudioManager gain value; both public methods return at once when given it.
   */
  public static final int AUDIO_FOCUS_TYPE_NONE_FOCUS = -1;

  public static final int AUDIO_FOCUS_TYPE_REDUCE = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;

  public static final int AUDIO_FOCUS_TYPE_BLOCK = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
  //下面是设立焦点的大类别
  public static final int FLAG_ASSISTANT_CARD = 1;
  /**
   * Each source owns one bit so several can be held together in focusFlag: card is 1, assistant
   * TTS 2, normal TTS 4.
   */
  public static final int FLAG_ASSISTANT_TTS = 1 << 1;
  public static final int FLAG_NORMAL_TTS = 1 << 2;

  private OnAudioFocusChangeListener mAudioFocusChangeListener;
  private onRequestFocusResultListener mOnRequestFocusResultListener;
  /**
   * volatile so the double-checked locking in getInstance publishes a fully built instance.
   */
  private static volatile AudioFocusUtil instance;
  /**
   * Application context, so the singleton never keeps a shorter-lived context reachable.
   */
  private Context appplicationContext;
  /**
   * Union of the source bits currently holding focus; 0 means no source holds it.
   */
  private int focusFlag = 0;
  /**
   * Request built on API 26+; abandonAudioFocusRequest needs this same object, so it is kept until
   * release.
   */
  private AudioFocusRequest mFocusRequest;

  /**
   * Names only a single flag; a combined mask such as 3 falls to the default and prints "3".
   */
  private String changeMaskToBetterLog(int maskFlag) {
    switch (maskFlag) {
      case FLAG_NORMAL_TTS:
        return "NormalTTS";
      case FLAG_ASSISTANT_TTS:
        return "AssistantTTS";
      case FLAG_ASSISTANT_CARD:
        return "AssistantCard";
      default:
        return String.valueOf(maskFlag);
    }
  }

  /**
   * Shows each bit's state in a fixed slot, e.g. mask 5 prints "[NormalTTS, ,AssistantCard,]".
   */
  private String changeFlagToBetterLog(int maskFlag) {
    boolean isNormalTTS = (maskFlag & FLAG_NORMAL_TTS) == FLAG_NORMAL_TTS;
    boolean isAssistantTTS = (maskFlag & FLAG_ASSISTANT_TTS) == FLAG_ASSISTANT_TTS;
    boolean isAssistantCard = (maskFlag & FLAG_ASSISTANT_CARD) == FLAG_ASSISTANT_CARD;
    return "["
            + (isNormalTTS ? "NormalTTS," : " ,")
            + (isAssistantTTS ? "AssistantTTS," : " ,")
            + (isAssistantCard ? "AssistantCard," : "")
            + "]";
  }

  private AudioFocusUtil(@NonNull Context context) {
    appplicationContext = context.getApplicationContext();
  }

  /**
   * Returns null for a null context; the first non-null context creates the instance and later
   * contexts are ignored.
   */
  public static AudioFocusUtil getInstance(Context context) {
    if (null == context) {
      return null;
    }
    if (instance == null) {
      synchronized (AudioFocusUtil.class) {
        if (instance == null) {
          instance = new AudioFocusUtil(context);
        }
      }
    }
    return instance;
  }

  private void log(String msg) {
    NaviAssistantLogger.getInstance().log2sd(TAG, msg);
  }

  /**
   * On API 26+ focus is abandoned only if a request was stored, which is then cleared; below 26 it
   * is abandoned by this listener.
   */
  private void releaseAudioFocus(int focusType) {
    log("releaseAudioFocus focusType=" + focusType + " mFocusRequest=" + mFocusRequest);
    if (focusType == AUDIO_FOCUS_TYPE_NONE_FOCUS) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (mFocusRequest != null) {
        AudioManager audioManager = (AudioManager) appplicationContext.getSystemService(
                Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocusRequest(mFocusRequest);
        mFocusRequest = null;
      }
    } else {
      AudioManager audioManager = (AudioManager) appplicationContext.getSystemService(
              Context.AUDIO_SERVICE);
      audioManager.abandonAudioFocus(this);
    }
  }

  /**
   * Only REDUCE and BLOCK reach AudioManager; any other type returns early without notifying the
   * result listener.
   */
  private void requestFocus(int focusType) {
    int result = AUDIO_FOCUS_TYPE_NONE_FOCUS;
    log("requestFocus focusType=" + focusType);
    switch (focusType) {
      case AudioFocusUtil.AUDIO_FOCUS_TYPE_REDUCE:
      case AudioFocusUtil.AUDIO_FOCUS_TYPE_BLOCK:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                  .setUsage(AudioAttributes.USAGE_MEDIA)
                  .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                  .build();
          AudioFocusRequest.Builder builder = AudioFocusRequests.newBuilder(
                  focusType == AUDIO_FOCUS_TYPE_REDUCE ? AUDIO_FOCUS_TYPE_REDUCE
                          : AUDIO_FOCUS_TYPE_BLOCK)
                  .setAudioAttributes(playbackAttributes)
                  .setOnAudioFocusChangeListener(this);
          // Asks the system to report a duck loss to onAudioFocusChange instead of lowering volume
          // automatically.
          if (focusType == AUDIO_FOCUS_TYPE_REDUCE) {
            builder.setWillPauseWhenDucked(true);
          }
          mFocusRequest = builder.build();
          AudioManager audioManager =
                  (AudioManager) appplicationContext.getSystemService(Context.AUDIO_SERVICE);
          result = audioManager.requestAudioFocus(mFocusRequest);
        } else {
          AudioManager audioManager = (AudioManager) appplicationContext
                  .getSystemService(Context.AUDIO_SERVICE);
          result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                  focusType == AUDIO_FOCUS_TYPE_REDUCE ? AUDIO_FOCUS_TYPE_REDUCE
                          : AUDIO_FOCUS_TYPE_BLOCK);
        }
        break;
      default:
        return;
    }
    // Passes AudioManager's grant code, e.g. AUDIOFOCUS_REQUEST_GRANTED, on to the listener.
    if (mOnRequestFocusResultListener != null) {
      mOnRequestFocusResultListener.onHandleResult(result);
    }
  }

  @Override
  public void onAudioFocusChange(int focusChange) {
    if (mAudioFocusChangeListener != null) {
      mAudioFocusChangeListener.onAudioFocusChange(focusChange);
    }
  }

  /**
   * Focus is abandoned only when the last bit clears. With card and assistant TTS held (mask 3),
   * releasing the card leaves 2 and keeps focus; releasing assistant TTS then gives 0 and
   * abandons.
   */
  public void releaseFocus(int audioType, int maskFlag) {
    log("releaseFocus maskFlag=" + changeMaskToBetterLog(maskFlag)
            + "flag=" + changeFlagToBetterLog(focusFlag)
            + "audioType=" + audioType);
    if (focusFlag == 0) {
      return;
    }
    if (audioType == AUDIO_FOCUS_TYPE_NONE_FOCUS) {
      return;
    }
    // Clears only the caller's bit; releasing a bit that is not held leaves the mask unchanged.
    focusFlag = focusFlag & (~maskFlag);
    if (focusFlag == 0) {
      releaseAudioFocus(audioType);
    }
  }

  public void setOnAudioFocusChangeListener(OnAudioFocusChangeListener listener) {
    mAudioFocusChangeListener = listener;
  }

  public void setOnHandleResultListener(onRequestFocusResultListener listener) {
    mOnRequestFocusResultListener = listener;
  }

  /**
   * The bit is set even when no new system request follows. From mask 0, a card request sets 1 and
   * asks for focus; a later assistant TTS request sees old mask 1, sets 3 and skips the request.
   */
  public void requestFocus(int audioType, int maskFlag) {
    if (audioType == AUDIO_FOCUS_TYPE_NONE_FOCUS) {
      return;
    }
    int tmpFlag = focusFlag;
    focusFlag = focusFlag | maskFlag;
    // Tests the mask from before this call so the caller's own newly set bit does not count.
    boolean assistantCardFocus = isAssistantCardFocus(tmpFlag);
    switch (maskFlag) {
      case FLAG_ASSISTANT_CARD:
      case FLAG_ASSISTANT_TTS:
        log("requestFocusForAssistant maskFlag=" + maskFlag
                + "flag=" + focusFlag
                + " assistantCardFocus=" + assistantCardFocus);
        // 助手的tts和card都不需要重复获取焦点
        if (assistantCardFocus) {
          break;
        }
        requestFocus(audioType);
        break;
      // Normal TTS defers to a held assistant bit, but asks again even if the normal bit was
      // already set.
      case FLAG_NORMAL_TTS:
        if (assistantCardFocus) {
          break;
        }
        requestFocus(audioType);
        break;
    }
    log("requestFocus maskFlag=" + changeMaskToBetterLog(maskFlag)
            + "flag=" + changeFlagToBetterLog(focusFlag)
            + " assistantCardFocus=" + assistantCardFocus);
  }

  /**
   * True when either assistant bit is set in the given mask.
   */
  private boolean isAssistantCardFocus(int flag) {
    if ((flag & FLAG_ASSISTANT_CARD) == FLAG_ASSISTANT_CARD) {
      return true;
    }
    return (flag & FLAG_ASSISTANT_TTS) == FLAG_ASSISTANT_TTS;
  }

  public interface OnAudioFocusChangeListener {

    void onAudioFocusChange(int focusChange);

  }

  /***
   * 请求焦点的结果返回
   * */
  public interface onRequestFocusResultListener {

    void onHandleResult( int result);
  }
}
