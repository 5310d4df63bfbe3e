/*
 * Two links open UserAgreementActivity, each with its own type constant. An expandable list shows
 * question titles from one string array and answers from another.
 */
package com.dravetix.rulernew.activity;

import android.widget.ExpandableListView;

import com.cbd.sjchizi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.question.adapter.QuestionAdapter;

/**
 * Settings: the user agreement, the privacy policy, and answers to common questions.
 */
public class SettingActivity extends BaseActivity {
    @Override
    public int layoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        showBack();
        setTitle("");
        setCenterTitle("设置");
        findViewById(R.id.tvUserAgreement).setOnClickListener(
                v -> UserAgreementActivity.startIntent(this, UserAgreementActivity.USER_AGREEMENT));
        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(
                v -> UserAgreementActivity.startIntent(this, UserAgreementActivity.PROTOCOL));
        List<String> questions = Arrays.asList(getResources().getStringArray(R.array.question_titles));
        // Each answer is wrapped in a one-item list, so every question expands to exactly one
        // child. The i-th answer goes with the i-th title, so both arrays must keep the same order
        // and length.
        List<List<String>> answers = new ArrayList<>();
        for (String answer : getResources().getStringArray(R.array.question_answers)) {
            answers.add(Collections.singletonList(answer));
        }
        ExpandableListView questionList = findViewById(R.id.elvQuestion);
        questionList.setAdapter(new QuestionAdapter(this, questions, answers));
    }
}
