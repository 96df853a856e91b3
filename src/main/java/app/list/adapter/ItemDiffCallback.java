/*
 * Provides DiffUtil item comparisons for many list item types from one class, with the kind given
 * at construction picking both the item type and the rules. Each method switches on kind, casts
 * both items to that kind's type, and applies an identity test in areItemsTheSame and a content
 * test in areContentsTheSame. DiffUtil asks for the content test only on pairs the identity test
 * matched. A kind that does not fit the list's item type fails with ClassCastException at the
 * first comparison, and kinds outside 0 to 20, such as 21, fall to the default branch for
 * RecordPartListItem.
 */
package app.list.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.selviro.ai.data.AIChatImageUnderstandingListItem;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.AudioRecordListItem;
import com.selviro.ai.data.AuthDeviceInfoListItem;
import com.selviro.ai.data.CallTransInfoListItem;
import com.selviro.ai.data.CardRecordListItem;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.CountryCodeAndPhoneCode;
import com.selviro.ai.data.DeviceListItem;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.data.RecordPartListItem;
import com.selviro.ai.data.SimulInterpInfoListItem;
import com.selviro.ai.data.SimulInterpListItem;
import com.selviro.ai.data.TemplateItem;

import java.io.File;
import java.util.Objects;

public final class ItemDiffCallback extends DiffUtil.ItemCallback {
    // Selects which kind of list item this callback compares
    public final int kind;

    /**
     * The kind stays fixed for the callback's lifetime. For example, kind 16 serves the
     * AIChatListItem list and kind 9 serves the SimulInterpListItem list.
     */
    public ItemDiffCallback(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // Returning false tells DiffUtil that a matched item changed, so its row is rebound on
        // every list submission. Returning true means the row is never rebound while its identity
        // still matches.
        switch (kind) {
            case 0:
                CardRecordListItem card = (CardRecordListItem) oldItem;
                CardRecordListItem cardNew = (CardRecordListItem) newItem;
                return false;
            case 1:
                CountryCodeAndPhoneCode code = (CountryCodeAndPhoneCode) oldItem;
                CountryCodeAndPhoneCode code2 = (CountryCodeAndPhoneCode) newItem;
                // Kind 1 always reports equal contents, so a country code row keeps its old
                // binding for as long as its phone code keeps matching.
                return true;
            case 2:
                ChatListItem chat = (ChatListItem) oldItem;
                ChatListItem chatNew = (ChatListItem) newItem;
                return false;
            case 3:
                AIChatListItem chatOne = (AIChatListItem) oldItem;
                AIChatListItem chatListItem = (AIChatListItem) newItem;
                // TextUtils.equals treats two null messages as equal. A message with no text is
                // therefore not counted as changed until text arrives or the playing flag flips.
                return TextUtils.equals(chatOne.getMsg(), chatListItem.getMsg()) && chatOne.isPlaying() == chatListItem.isPlaying();
            case 4:
                AIChatListItem seven = (AIChatListItem) oldItem;
                AIChatListItem sevenTwo = (AIChatListItem) newItem;
                return false;
            case 5:
                ChatListItem eight = (ChatListItem) oldItem;
                ChatListItem eightTwo = (ChatListItem) newItem;
                return false;
            case 6:
                SimulInterpInfoListItem nine = (SimulInterpInfoListItem) oldItem;
                SimulInterpInfoListItem nineTwo = (SimulInterpInfoListItem) newItem;
                return false;
            case 7:
                DeviceListItem four = (DeviceListItem) oldItem;
                DeviceListItem fourTwo = (DeviceListItem) newItem;
                // The old item must have a non-null device name, since equals is called on it. A
                // change in either connection state or name triggers a rebind.
                return four.isConnected() == fourTwo.isConnected() && four.getDeviceName().equals(fourTwo.getDeviceName());
            case 8:
                AuthDeviceInfoListItem five = (AuthDeviceInfoListItem) oldItem;
                AuthDeviceInfoListItem fiveTwo = (AuthDeviceInfoListItem) newItem;
                return false;
            case 9:
                SimulInterpListItem one = (SimulInterpListItem) oldItem;
                SimulInterpListItem oneTwo = (SimulInterpListItem) newItem;
                return false;
            case 10:
                LanguageListItem two = (LanguageListItem) oldItem;
                LanguageListItem twoTwo = (LanguageListItem) newItem;
                return false;
            case 11:
                TemplateItem three = (TemplateItem) oldItem;
                TemplateItem threeTwo = (TemplateItem) newItem;
                return false;
            case 12:
                LanguageListItem langItem = (LanguageListItem) oldItem;
                LanguageListItem rNew = (LanguageListItem) newItem;
                // Only the selection flag is compared. A change to the area image or name resource
                // alone, with the same selection, does not rebind the row.
                return langItem.getIsSelect() == rNew.getIsSelect();
            case 13:
                CallTransInfoListItem six = (CallTransInfoListItem) oldItem;
                CallTransInfoListItem sixTwo = (CallTransInfoListItem) newItem;
                return false;
            case 14:
                ChatListItem chatTwo = (ChatListItem) oldItem;
                ChatListItem chatListItemTwo = (ChatListItem) newItem;
                return false;
            case 15:
                ChatListItem chatThree = (ChatListItem) oldItem;
                ChatListItem chatListItemThree = (ChatListItem) newItem;
                return false;
            case 16:
                AIChatListItem chatFour = (AIChatListItem) oldItem;
                AIChatListItem chatListItemFour = (AIChatListItem) newItem;
                // Same rule as kind 3. Example: old {sid a, msg hi, playing false} and new {sid a,
                // msg hi, playing true} match by sid but differ in content, so the row rebinds and
                // swaps the play icon for the animation.
                return TextUtils.equals(chatFour.getMsg(), chatListItemFour.getMsg()) && chatFour.isPlaying() == chatListItemFour.isPlaying();
            case 17:
                LanguageListItem zero = (LanguageListItem) oldItem;
                LanguageListItem zeroTwo = (LanguageListItem) newItem;
                return false;
            case 18:
                AudioRecordListItem ten = (AudioRecordListItem) oldItem;
                AudioRecordListItem tenTwo = (AudioRecordListItem) newItem;
                return false;
            case 19:
                AIChatImageUnderstandingListItem nine2 = (AIChatImageUnderstandingListItem) oldItem;
                AIChatImageUnderstandingListItem nine3 = (AIChatImageUnderstandingListItem) newItem;
                // Applies the same message-plus-playing test to AIChatImageUnderstandingListItem.
                return TextUtils.equals(nine2.getMsg(), nine3.getMsg()) && nine2.isPlaying() == nine3.isPlaying();
            case 20:
                File seven2 = (File) oldItem;
                File sevenThree = (File) newItem;
                return false;
            // The default branch covers kind 21, which RecordPartAdapter uses, and any other kind
            // without its own case.
            default:
                RecordPartListItem twelve = (RecordPartListItem) oldItem;
                RecordPartListItem twelveTwo = (RecordPartListItem) newItem;
                return false;
        }
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // A false result here makes DiffUtil treat the pair as one removal plus one insertion,
        // rather than as a move or an in-place change.
        switch (kind) {
            case 0:
                CardRecordListItem card = (CardRecordListItem) oldItem;
                CardRecordListItem cardNew = (CardRecordListItem) newItem;
                return card.getId() == cardNew.getId();
            case 1:
                CountryCodeAndPhoneCode code = (CountryCodeAndPhoneCode) oldItem;
                CountryCodeAndPhoneCode code2 = (CountryCodeAndPhoneCode) newItem;
                return code.getPhoneCode().equals(code2.getPhoneCode());
            case 2:
                ChatListItem chat = (ChatListItem) oldItem;
                ChatListItem chatNew = (ChatListItem) newItem;
                // This case and every other case that calls equals on a key require that key to be
                // non-null on the old item.
                return chat.getId().equals(chatNew.getId());
            case 3:
                AIChatListItem chatOne = (AIChatListItem) oldItem;
                AIChatListItem chatOneTwo = (AIChatListItem) newItem;
                return chatOne.getSid().equals(chatOneTwo.getSid());
            case 4:
                AIChatListItem seven = (AIChatListItem) oldItem;
                AIChatListItem sevenTwo = (AIChatListItem) newItem;
                return seven.getSid().equals(sevenTwo.getSid());
            case 5:
                ChatListItem eight = (ChatListItem) oldItem;
                ChatListItem eightTwo = (ChatListItem) newItem;
                return eight.getId().equals(eightTwo.getId());
            case 6:
                SimulInterpInfoListItem nine = (SimulInterpInfoListItem) oldItem;
                SimulInterpInfoListItem nineTwo = (SimulInterpInfoListItem) newItem;
                return nine.getId() == nineTwo.getId();
            case 7:
                DeviceListItem four = (DeviceListItem) oldItem;
                DeviceListItem fourTwo = (DeviceListItem) newItem;
                // A device without a MAC address never matches, so it is removed and reinserted on
                // every submission. A null MAC on the new item only yields false.
                return four.getMac() != null && four.getMac().equals(fourTwo.getMac());
            case 8:
                AuthDeviceInfoListItem five = (AuthDeviceInfoListItem) oldItem;
                AuthDeviceInfoListItem fiveTwo = (AuthDeviceInfoListItem) newItem;
                // Kinds 8, 17 and 20 never match any pair. Each new list therefore replaces all
                // rows through removals and insertions, and their content tests are never reached.
                return false;
            case 9:
                SimulInterpListItem one = (SimulInterpListItem) oldItem;
                SimulInterpListItem oneTwo = (SimulInterpListItem) newItem;
                return one.getId() == oneTwo.getId();
            case 10:
                LanguageListItem two = (LanguageListItem) oldItem;
                LanguageListItem twoTwo = (LanguageListItem) newItem;
                return two.getLang().equals(twoTwo.getLang());
            case 11:
                TemplateItem three = (TemplateItem) oldItem;
                TemplateItem threeTwo = (TemplateItem) newItem;
                return three.getTemplateId() == threeTwo.getTemplateId();
            case 12:
                LanguageListItem langItem = (LanguageListItem) oldItem;
                LanguageListItem rNew = (LanguageListItem) newItem;
                // Kinds 10 and 12 both key languages by getLang(). They differ only in their
                // content test.
                return langItem.getLang().equals(rNew.getLang());
            case 13:
                CallTransInfoListItem six = (CallTransInfoListItem) oldItem;
                CallTransInfoListItem sixTwo = (CallTransInfoListItem) newItem;
                return six.getId() == sixTwo.getId();
            case 14:
                ChatListItem chatTwo = (ChatListItem) oldItem;
                ChatListItem chatListItemTwo = (ChatListItem) newItem;
                return chatTwo.getId().equals(chatListItemTwo.getId());
            case 15:
                ChatListItem chatThree = (ChatListItem) oldItem;
                ChatListItem chatListItemThree = (ChatListItem) newItem;
                return chatThree.getId().equals(chatListItemThree.getId());
            case 16:
                AIChatListItem chatFour = (AIChatListItem) oldItem;
                AIChatListItem chatListItemFour = (AIChatListItem) newItem;
                return chatFour.getSid().equals(chatListItemFour.getSid());
            case 17:
                LanguageListItem zero = (LanguageListItem) oldItem;
                LanguageListItem zeroTwo = (LanguageListItem) newItem;
                return false;
            case 18:
                AudioRecordListItem ten = (AudioRecordListItem) oldItem;
                AudioRecordListItem tenTwo = (AudioRecordListItem) newItem;
                return ten.getId() == tenTwo.getId();
            case 19:
                AIChatImageUnderstandingListItem nine2 = (AIChatImageUnderstandingListItem) oldItem;
                AIChatImageUnderstandingListItem nine3 = (AIChatImageUnderstandingListItem) newItem;
                return nine2.getSid().equals(nine3.getSid());
            case 20:
                File seven2 = (File) oldItem;
                File sevenThree = (File) newItem;
                return false;
            default:
                RecordPartListItem twelve = (RecordPartListItem) oldItem;
                RecordPartListItem twelveTwo = (RecordPartListItem) newItem;
                // Objects.equals is null-safe here. Two parts with null ids count as the same
                // item, while a null id against a non-null id does not.
                return Objects.equals(twelve.getId(), twelveTwo.getId());
        }
    }
}
