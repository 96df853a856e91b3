/*
 * Handles callbacks from an image-generation model run. Each result's image bytes go to a file
 * under the app's files directory in images/ai, named by the result's session id, and the saved
 * path is passed to the controller's updateMessage with the request tag. The path is an empty
 * string when saving fails. A result with status 2 also logs token counts and clears the
 * controller's chatting flag; an error clears the flag too and passes an error text instead of a
 * path.
 */
package app.ai;

import app.log.Logger2;

import android.content.Context;
import android.util.Log;

import com.iflytek.sparkchain.core.LLMCallbacks;
import com.iflytek.sparkchain.core.LLMError;
import com.iflytek.sparkchain.core.LLMEvent;
import com.iflytek.sparkchain.core.LLMResult;
import com.selviro.ai.R;

import app.bluetooth2.Strings;
import app.util.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class AiDrawCallbacks implements LLMCallbacks {
    /**
     * Every callback reports to this controller through updateMessage and its chatting flag.
     */
    public final DrawModelImpl controller;

    public AiDrawCallbacks(DrawModelImpl drawModelImpl) {
        this.controller = drawModelImpl;
    }

    @Override // com.iflytek.sparkchain.core.LLMCallbacks
    public final void onLLMResult(LLMResult result, Object tag) {
        String savedPath;
        String sid = result.getSid();
        Logger2.debug("AIDrawModelImplIf", "onLLMResult sid:" + sid);
        Logger2.debug("AIDrawModelImplIf", "onLLMResult Status:" + result.getStatus());
        byte[] image = result.getImage();
        int status = result.getStatus();
        Context context = AppContext.context;
        Logger2.debug("FileUtil", "Ready to save bytes to file");
        // The path ends with a separator, so the image file created below sits directly inside the
        // ai directory.
        String savePath = context.getFilesDir() + File.separator + "images" + File.separator + "ai" + File.separator;
        Logger2.debug("FileUtil", "Save Path=" + savePath);
        File file = new File(savePath);
        boolean exists = file.exists();
        // A missing directory is created, and the save is skipped only when mkdirs fails; an
        // existing directory goes straight to the write.
        if (!file.exists() ? !file.mkdirs() : !exists) {
            Logger2.debug("FileUtil", "TargetPath isn't exist");
            savedPath = "";
        } else {
            // The session id alone is the file name, so a second result with the same sid
            // overwrites the first.
            File imageFile = new File(savePath, sid);
            try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                fileOutputStream.write(image);
                fileOutputStream.flush();
                Logger2.debug("FileUtil", "The file is save to your phone!");
                savedPath = imageFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                savedPath = "";
            }
        }
        DrawModelImpl drawModelImpl = this.controller;
        // This runs for every result, not only the final one, and a failed save still sends an
        // update with an empty path.
        drawModelImpl.updateMessage(1, (String) tag, "", savedPath);
        // Only status 2 clears chatting, so results with any other status leave the controller
        // marked busy.
        if (status == 2) {
            int completionTokens = result.getCompletionTokens();
            int promptTokens = result.getPromptTokens();
            int totalTokens = result.getTotalTokens();
            // The total is appended after the builder returns, after the last of the three labels.
            StringBuilder builder = Strings.formatTokens(completionTokens, promptTokens, "completionTokens:", "promptTokens:", "totalTokens:");
            builder.append(totalTokens);
            Logger2.error("AIDrawModelImplIf", builder.toString());
            drawModelImpl.chatting = false;
        }
    }

    @Override // com.iflytek.sparkchain.core.LLMCallbacks
    public final void onLLMError(LLMError error, Object tag) {
        Logger2.debug("AIDrawModelImplIf", "onLLMError\n");
        Logger2.debug("AIDrawModelImplIf", "onLLMError sid:" + error.getSid());
        Logger2.error("AIDrawModelImplIf", "errCode:" + error.getErrCode() + "errDesc:" + error.getErrMsg());
        DrawModelImpl drawModelImpl = this.controller;
        String message = "code = " + error.getErrCode() + "\n" + AppContext.context.getString(R.string.ysai_generate_error_content);
        // Error updates carry the message text and an empty path because no image exists.
        drawModelImpl.updateMessage(1, (String) tag, message, "");
        drawModelImpl.chatting = false;
    }

    @Override // com.iflytek.sparkchain.core.LLMCallbacks
    public final void onLLMEvent(LLMEvent event, Object tag) {
        Logger2.debug("AIDrawModelImplIf", "onLLMEvent\n");
        Log.w("AIDrawModelImplIf", "onLLMEvent: " + event.getEventID() + " " + event.getEventMsg());
    }
}
