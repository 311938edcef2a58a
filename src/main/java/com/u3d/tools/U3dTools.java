/*
 * Gives Unity script code small Android services through static calls: opening a URL in another
 * app, and writing or reading plain text on the system clipboard, all through the activity
 * UnityPlayer currently holds. Clipboard work runs on the UI thread; the write returns at once,
 * while the read blocks its caller until the UI thread has produced the text.
 */
package com.u3d.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class U3dTools {


    public static  void OpenBrowser (String url)
    {
        Uri uri = Uri.parse(url);
        // ACTION_VIEW hands the parsed URI to whichever app the system resolves for it.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        UnityPlayer.currentActivity.startActivity(intent);
    }


    public static  void SetClipboard (String text)
    {
        final Activity activity = UnityPlayer.currentActivity;
        // Posted without waiting, so the clipboard may not yet hold the text when this method
        // returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                ClipData.Item item  = new ClipData.Item(text);
                ClipData cd = new ClipData(new ClipDescription("text_data",new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}),item);
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(cd);

            }
        });
    }

    public static  String GetClipboard ()
    {

        final Activity activity = UnityPlayer.currentActivity;
        // 剪贴板需在 UI 线程读取，这里等待结果返回
        FutureTask<String>  task = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() throws Exception
            {
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                ClipData clip = cm.getPrimaryClip();
                if(clip != null)	{
                    // Only the first item is read; an item with no text makes getText return null,
                    // so toString throws and the caller gets an empty string.
                    ClipData.Item item = clip.getItemAt(0);
                    return item.getText().toString();
                }
                return "";
            }
        });
        activity.runOnUiThread(task);
        try {
            // get waits for call to finish; a failure inside it arrives wrapped in an exception
            // and, like an interruption, maps to an empty string.
            return task.get();
        } catch (Exception e) {
            return "";
        }
    }


}
