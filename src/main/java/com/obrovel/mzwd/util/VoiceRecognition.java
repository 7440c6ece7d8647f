/*
 * Runs speech-to-text for one screen at a time. getInstance keeps a single static instance tied to
 * the Context it was built with. Recognition remembers the target EditText and starts a session
 * with this object as the listener. The platform then calls back: onResults inserts the first
 * result into that field, and onError shows a Toast. release destroys the recognizer and drops the
 * static instance, so the next getInstance builds a new one.
 */
package com.obrovel.mzwd.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Speech to text through the platform's SpeechRecognizer: Recognition listens once and puts what
 * was said into the text field at its cursor. One recognizer for the screen that asked last;
 * release() frees it when that screen closes.
 */
public class VoiceRecognition implements RecognitionListener {

	private static VoiceRecognition instance;

	private Context context;
	private SpeechRecognizer recognizer;
	private EditText editText;

	private VoiceRecognition(Context context) {
		this.context = context;
	}

	public static VoiceRecognition getInstance(Context context) {
		// Contexts are compared by reference: a call from another screen destroys the old
		// recognizer and builds a new instance for the new Context.
		if (instance != null && instance.context != context) {
			release();
		}
		if (instance == null) {
			instance = new VoiceRecognition(context);
		}
		return instance;
	}

	/**
	 * Starts listening; the text recognised goes into editText.
	 */
	public void Recognition(EditText editText) {
		// The target is stored before the availability check, so it is replaced even when no
		// session starts.
		this.editText = editText;
		if (!SpeechRecognizer.isRecognitionAvailable(context)) {
			Toast.makeText(context, "当前设备不支持语音识别", Toast.LENGTH_SHORT).show();
			return;
		}
		// The recognizer is created once per instance. A later call cancels any session still
		// running and reuses the recognizer, so only the newest request can deliver results.
		if (recognizer == null) {
			recognizer = SpeechRecognizer.createSpeechRecognizer(context);
			recognizer.setRecognitionListener(this);
		} else {
			recognizer.cancel();
		}
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
		intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
		recognizer.startListening(intent);
	}

	public static void release() {
		if (instance != null) {
			if (instance.recognizer != null) {
				instance.recognizer.destroy();
				instance.recognizer = null;
			}
			instance.editText = null;
			instance = null;
		}
	}

	@Override
	public void onReadyForSpeech(Bundle params) {
	}

	@Override
	public void onBeginningOfSpeech() {
	}

	@Override
	public void onRmsChanged(float rmsdB) {
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
	}

	@Override
	public void onEndOfSpeech() {
	}

	@Override
	public void onError(int error) {
		String message;
		switch (error) {
		case SpeechRecognizer.ERROR_NO_MATCH:
		case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
			message = "没有听清，请再说一遍";
			break;
		case SpeechRecognizer.ERROR_NETWORK:
		case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
			message = "网络不给力！";
			break;
		case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
			message = "没有录音权限";
			break;
		default:
			message = "语音识别出错了";
			break;
		}
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResults(Bundle results) {
		ArrayList<String> texts = results == null ? null
				: results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		// A missing bundle, an empty list or a released target ends here without touching any
		// text.
		if (texts == null || texts.isEmpty() || editText == null) {
			return;
		}
		String text = texts.get(0);
		Editable editable = editText.getText();
		int start = editText.getSelectionStart();
		// getSelectionStart is -1 when the field has no selection, so the text then goes at the
		// end. Example: field "ab" with the cursor at 1 and result "x" gives "axb"; with no cursor
		// it gives "abx".
		if (start < 0 || start > editable.length()) {
			start = editable.length();
		}
		editable.insert(start, text);
	}

	@Override
	public void onPartialResults(Bundle partialResults) {
	}

	@Override
	public void onEvent(int eventType, Bundle params) {
	}
}
