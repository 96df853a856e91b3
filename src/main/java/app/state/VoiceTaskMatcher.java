/*
 * Picks the VoiceAssistantTask whose taskMap key best matches a spoken title. A key contained in
 * the title returns at once when its task's strategy is 1. Otherwise each key is scored by
 * Levenshtein similarity, 1 − distance / longer length, and the highest score of at least 0.5
 * wins.
 */
package app.state;

import app.log.Logger2;
import app.util.TextUtils2;

import com.selviro.ai.data.VoiceAssistantTask;

import java.util.HashMap;
import java.util.Map;

public final class VoiceTaskMatcher {
    public final HashMap<String, VoiceAssistantTask> taskMap = new HashMap<>();

    /**
     * A blank title returns null. Iteration follows HashMap order, so equal scores keep the first
     * entry seen.
     */
    public final VoiceAssistantTask findBestMatch(String strVoiceAssistantTitle) {
        if (TextUtils2.isBlank(strVoiceAssistantTitle)) {
            return null;
        }
        VoiceAssistantTask bestMatch = null;
        float maxSimilarity = 0;
        for (Map.Entry<String, VoiceAssistantTask> entry : taskMap.entrySet()) {
            float similarity;
            VoiceAssistantTask taskDetailEntity = entry.getValue();


            // A contained key whose strategy is not 1 is still scored below.
            if (strVoiceAssistantTitle.contains(entry.getKey()) && taskDetailEntity.getStrategy() == 1) {
                return taskDetailEntity;
            }

            String s1 = entry.getKey();
            { // 计算Levenshtein距离
                String s = strVoiceAssistantTitle;
                if (s1 == null) {
                    similarity = 0f;
                } else {

                    int len0 = s.length() + 1;
                    int len1 = s1.length() + 1;


                    int[][] dp = new int[len0][len1];
                    for (int i = 0; i < len0; i++)
                        dp[i][0] = i;
                    for (int j = 0; j < len1; j++)
                        dp[0][j] = j;

                    for (int i = 1; i < len0; i++) {
                        for (int j = 1; j < len1; j++) {
                            int cost = (s.charAt(i - 1) == s1.charAt(j - 1)) ? 0 : 1; // 替换操作的成本
                            dp[i][j] = Math.min(
                                    Math.min(dp[i - 1][j] + 1, // 删除操作
                                            dp[i][j - 1] + 1), // 插入操作
                                    dp[i - 1][j - 1] + cost // 替换操作
                            );
                        }
                    }

                    int distance = dp[len0 - 1][len1 - 1]; // 编辑距离
                    // The title is non-blank, so the divisor is never zero. Example: "play music"
                    // against "play musics" has distance 1, giving 1 − 1/11 ≈ 0.91.
                    float tempSimilarity = 1f - (float) distance / (float) Math.max(strVoiceAssistantTitle.length(), s1.length());
                    System.out.println("相似度：" + tempSimilarity);

                    similarity = tempSimilarity;
                }
            }
            float tempSimilarity = similarity;

            // Example: distance 6 over length 10 gives 0.4, which is rejected.
            if (tempSimilarity > maxSimilarity && tempSimilarity >= 0.5f) {
                maxSimilarity = tempSimilarity;
                bestMatch = taskDetailEntity;
            }
            Logger2.i("VoiceAssistantTaskManager", "keyStr = " + strVoiceAssistantTitle + " targetStr " + entry.getKey() + " tempSimilarity " + tempSimilarity);
        }
        return bestMatch;
    }

}
