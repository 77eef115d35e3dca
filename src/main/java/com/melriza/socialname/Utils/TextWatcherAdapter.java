package com.melriza.socialname.Utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.melriza.socialname.UI.Login.LoginActivity;
import com.melriza.socialname.UI.SelectSchool.SelectSchoolActivity;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Reacts to the text of an input; mode picks the screen, target is that screen. 6: the login
 * phone lights the get-code button when it is a valid number; 11: the school search filters the
 * school list by the typed text; 4 and 5: typing a new SUID or secret hides the "not found"
 * notice; 8 and 9: the doing and sign editors count the characters against their limit of 64;
 * 10: the user search switches its button between search and cancel; 2: the channel notice
 * editor counts the characters against 200; 3: the channel reply sheet keeps the text in its
 * draft.
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final int mode;
    public final Object target;

    public TextWatcherAdapter(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 6 -> {
                LoginActivity activity = (LoginActivity) target;
                activity.setCodeButtonEnabled(Pattern.matches("^1[3-9]\\d{9}$", s.toString()));
            }
            case 11 -> {
                SelectSchoolActivity activity = (SelectSchoolActivity) target;
                String keyword = s.toString().trim();
                ArrayList<SchoolInfo> found = new ArrayList<>();
                if (!keyword.isEmpty() && PostApi.schoolList != null) {
                    for (SchoolInfo school : PostApi.schoolList) {
                        if (school.name.contains(keyword)) {
                            found.add(school);
                        }
                    }
                }
                activity.schoolAdapter.keyword = keyword;
                activity.schoolAdapter.items = found;
                activity.schoolAdapter.notifyDataSetChanged();
            }
            case 4 -> ((com.melriza.socialname.UI.Friends.MakeFriendBySUIDActivity) target).noticeView.setVisibility(android.view.View.GONE);
            case 5 -> ((com.melriza.socialname.UI.Friends.MakeFriendBySecretActivity) target).noticeView.setVisibility(android.view.View.GONE);
            case 8 -> ((com.melriza.socialname.UI.Profile.EditDoingActivity) target).info.setText(s.length() + "/64");
            case 9 -> ((com.melriza.socialname.UI.Profile.EditSignActivity) target).info.setText(s.length() + "/64");
            // 10: the search button reads 搜索 while there is text to search, else 取消.
            case 10 -> ((com.melriza.socialname.UI.Search.SearchActivity) target).setSearchMode(s.toString().trim().isEmpty() ? 2 : 1);
            case 2 -> ((com.melriza.socialname.UI.Channel.ChannelEditNoticeActivity) target).infoCounter.setText(s.length() + "/200");
            case 3 -> ((com.melriza.socialname.UI.Channel.ChannelPostReplyBottomSheet) target).reply.name = s.toString();
            default -> {
            }
        }
    }
}
