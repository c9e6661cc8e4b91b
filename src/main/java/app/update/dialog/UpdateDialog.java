/*
 * Builds and shows a non-cancelable update dialog from a custom layout as soon as it is
 * constructed, and lets callers fill its title, subtitle, message, progress bar and buttons. Two
 * clickable text views act on the update link: one opens it in whatever app handles a VIEW intent,
 * the other hands it to DownloadHelper as a background download, replacing any download this
 * dialog started earlier. A null context leaves every field null, so any later call on that
 * instance throws NullPointerException.
 */
package app.update.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.callback.AppResourceIds;
import app.update.UpdateChecker;
import app.image.DownloadHelper;
import app.image.StringUtils;

public class UpdateDialog {
	private AlertDialog dialog;
	private String url = null;
	private TextView titleView;
	private TextView contentView;
	private LinearLayout buttonLayout;
	private ProgressBar progressBar;
	private TextView downloadUrlView;
	private TextView backgroundDownloadView;
	private TextView subtitleView;
	private Context context;
	private DownloadHelper downloader;
	/**
	 * 0 means this dialog has started no download; otherwise it holds the id DownloadHelper
	 * returned, so the next click can remove that download first.
	 */
	long downloadId=0;
	public UpdateDialog(Context context) {
		if (context == null) {
			return;
		}
		this.context = context;
		this.downloader=new DownloadHelper(context);
		dialog = new AlertDialog.Builder(context,AppResourceIds.Styles.CustomProgressDialog).create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);

		// show() comes before initViews because AlertDialog installs its own layout when first
		// shown and would replace a content view set earlier.
		dialog.show();
		initViews();
		setListeners();
	}
 
	private void initViews() {
		Window window = dialog.getWindow();
		window.setContentView(AppResourceIds.Layouts.alert_dialog);
		titleView = window.findViewById(AppResourceIds.Ids.update_alert_title);
		contentView = window.findViewById(AppResourceIds.Ids.update_tv_content);
		buttonLayout =  window.findViewById(AppResourceIds.Ids.update_alert_buttonLayout);
		progressBar = window.findViewById(AppResourceIds.Ids.update_alert_progressx);
		downloadUrlView=window.findViewById(AppResourceIds.Ids.update_alert_tv_url_down);
		subtitleView=window.findViewById(AppResourceIds.Ids.update_tv_title);
		backgroundDownloadView= window.findViewById(AppResourceIds.Ids.update_alert_tv_back_down);
	}

	private void setListeners() {
		downloadUrlView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the hint carries the download link; fall back to the checker's link
				if (downloadUrlView.getHint()==null){
					url=UpdateChecker.downloadUrl;
				}else {
					url =downloadUrlView.getHint().toString();
				}
				// With no usable link the click does nothing.
				if (StringUtils.isEmpty(url)) return;

				Uri uri = Uri.parse(url);
				// No check is made for a handling app; if none exists, startActivity throws
				// ActivityNotFoundException.
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				context.startActivity(intent);
			}
		});
		backgroundDownloadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Always uses UpdateChecker.downloadUrl and ignores any link set by
				// setDownloadUrl.
				url=UpdateChecker.downloadUrl;
				if (StringUtils.isEmpty(url)) return;
			// Example: the first click starts a download and keeps its id, say 42; a second click
			// removes 42 and starts a new one.
			if (downloadId!=0){
				downloader.removeDownload(downloadId);
			}
					// The download title is the app name plus " v" and the latest version code, so
					// version code 12 gives "... v12".
					downloadId=downloader.startDownload(url,UpdateChecker.getAppName(context)+" v"+ UpdateChecker.latestVerCode,UpdateChecker.content);
			}
		});
	}

	public void setMessage(int message) {
		contentView.setText(message);
	}

	public void setSubtitle(String title) {
		subtitleView.setText(title);
	}

	/**
	 * Only turns cancelling off; passing false leaves the current setting, which the constructor
	 * has already turned off.
	 */
	public void disableCancel(boolean disable) {
		if (disable) {
			dialog.setCancelable(false);
		}
	}

	public void setMessage(String message) {
		contentView.setText(message);
	}

	public void setBackgroundDownloadVisibility(int visibility) {
		backgroundDownloadView.setVisibility(visibility);
	}

	public void setTitle(int title) {
		titleView.setText(title);
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public TextView getContentView() {
		return contentView;
	}

	/**
	 * Kept as the view's hint, which the open-link click reads back; Android displays a hint only
	 * while the view's text is empty.
	 */
	public void setDownloadUrl(String url) {
		downloadUrlView.setHint(url);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Appended at the end of the row; weight 1 lets it share the row's space with the other
	 * weighted buttons.
	 */
	public void addLeftButton(String text, View.OnClickListener listener) {	
		Button button = new Button(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.START;
		params.weight = 1;
		button.setLayoutParams(params);
		button.setBackgroundResource(AppResourceIds.Drawables.alertdialog_button);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setTextSize(16);
		button.setOnClickListener(listener);
		buttonLayout.addView(button);
	}

	public void setProgressBarVisibility(int visibility) {
		progressBar.setVisibility(visibility);
	}
 
	public void addRightButton(String text,View.OnClickListener listener) {
		Button button = new Button(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.END;
		params.weight = 1;
		button.setLayoutParams(params);
		button.setBackgroundResource(AppResourceIds.Drawables.alertdialog_button);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setTextSize(16);
		button.setOnClickListener(listener);
		// When the row already has a button, this one goes in at index 1 with a 20-pixel start
		// margin: after addLeftButton the row is [left, right], and with two left buttons it lands
		// between them.
		if(buttonLayout.getChildCount() >0){
			params.setMargins(20,0,0,0);
			button.setLayoutParams(params);
			buttonLayout.addView(button,1);
		}else{
			button.setLayoutParams(params);
			buttonLayout.addView(button);
		}
		
	}

	public void setDownloadUrlVisibility(int visibility) {
		downloadUrlView.setVisibility(visibility);
	}

	/**
	 * Guarded so dismissing an already hidden dialog does nothing.
	 */
	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
