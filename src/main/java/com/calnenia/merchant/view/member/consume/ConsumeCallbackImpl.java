package com.calnenia.merchant.view.member.consume;

/**
 * One instance per ListView, holding the list that created it.
 */
class ConsumeCallbackImpl implements ListView.ConsumeCallback {

    private final ListView owner;

    public ConsumeCallbackImpl(ListView view) {
        this.owner = view;
    }

}
