package app.support;

import android.text.Editable;
import android.text.TextWatcher;

// Listener du champ de recherche : relance la recherche après chaque modification du texte.
public final class SearchTextWatcher implements TextWatcher {
    public final DeferredAction2 runner;
    public SearchTextWatcher(DeferredAction2 runner) {
        this.runner = runner;
    }

    /**
     * Only afterTextChanged reacts, so the search reruns once per edit with the field already
     * holding its new text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        runner.run();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int st, int c, int a) {
    }

    @Override
    public void onTextChanged(CharSequence s, int st, int b, int c) {
    }
}
