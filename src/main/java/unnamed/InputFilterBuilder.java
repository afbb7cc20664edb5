/*
 * Collects InputFilter lambdas in the order they are added and returns them as an array for
 * EditText.setFilters, which runs them in that order. Each filter returns null to keep the edit as
 * typed, or returns a replacement. Before cutting or refusing any input it calls the callback
 * given to create.
 */
package unnamed;

import android.text.InputFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** Builds input filters for an edit field; the callback hears of each input they cut or refuse. */
public class InputFilterBuilder {
    public interface FilterCallback {
        void onInputFiltered();
    }

    private final FilterCallback callback;
    private final List<InputFilter> filters = new ArrayList<>();

    private InputFilterBuilder(FilterCallback callback) {
        this.callback = callback;
    }

    public static InputFilterBuilder create(FilterCallback callback) {
        return new InputFilterBuilder(callback);
    }

    /** Cuts input past max characters. */
    public InputFilterBuilder maxLength(int max) {
        filters.add((source, start, end, dest, dstart, dend) -> {
            // Room is max minus the length left once the replaced span is removed: with max 10 and
            // a dest of 8 where 2 chars are replaced, room is 10 - 6 = 4.
            int room = max - (dest.length() - (dend - dstart));
            if (room >= end - start) return null;
            callback.onInputFiltered();
            // Continuing the example, an insert of 6 chars keeps its first 4; a room of 0 or less
            // turns the insert into an empty string.
            return room <= 0 ? "" : source.subSequence(start, start + room);
        });
        return this;
    }

    /** Keeps input matching the regex: per character (perChar) or refusing the whole insert. */
    public InputFilterBuilder regexFilter(String regex, boolean perChar) {
        Pattern pattern = Pattern.compile(regex);
        filters.add((source, start, end, dest, dstart, dend) -> {
            CharSequence input = source.subSequence(start, end);
            // The whole inserted text must match: the regex [0-9]* accepts "12" unchanged.
            if (pattern.matcher(input).matches()) return null;
            callback.onInputFiltered();
            if (!perChar) return "";
            StringBuilder kept = new StringBuilder();
            for (int i = 0; i < input.length(); i++) {
                // Each char is tested alone, so "a1b2" keeps "12"; a regex that needs more than
                // one character keeps nothing.
                if (pattern.matcher(input.subSequence(i, i + 1)).matches()) kept.append(input.charAt(i));
            }
            return kept;
        });
        return this;
    }

    public InputFilter[] build() {
        return filters.toArray(new InputFilter[0]);
    }
}
