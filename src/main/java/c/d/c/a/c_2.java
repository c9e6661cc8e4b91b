package com.google.thirdparty.publicsuffix;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;

@GwtCompatible
class c_2 {
    private static final Joiner a = Joiner.on("");

    /**
     * Decodes the whole sequence into a map by reading top-level nodes until the input is
     * exhausted; each node starts with an empty stack.
     */
    static ImmutableMap<String, PublicSuffixType> a(CharSequence str) {
        ImmutableMap.Builder<String, PublicSuffixType> builder = ImmutableMap.builder();
        int length = str.length();
        for (int i = 0; i < length; i += a(Lists.newLinkedList(), str.subSequence(i, length), builder)) {
        }
        return builder.build();
    }

    // Reads one node of the encoded sequence, adds every finished key to the builder
    // and returns how many characters were consumed.
    private static int a(List<CharSequence> stack, CharSequence str, ImmutableMap.Builder<String, PublicSuffixType> builder) {
        int length = str.length();
        int i = 0;
        char c = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            c = str.charAt(i);
            if (c == '&' || c == '?' || c == '!' || c == ':' || c == ',') {
                break;
            } else {
                i++;
            }
        }
        stack.add(0, b(str.subSequence(0, i)));
        // Only these four terminators end a key; '&' opens children without emitting the current
        // path.
        if (c == '!' || c == '?' || c == ':' || c == ',') {
            String key = a.join(stack);
            // An empty joined path is skipped, so a leading terminator adds nothing.
            if (key.length() > 0) {
                builder.put(key, PublicSuffixType.fromCode(c));
            }
        }
        // Skips the terminator; when input ends without one, this steps one past the length.
        i++;
        // '?' and ',' close the node at once; other terminators keep reading children until a '?'
        // or ',' follows a child.
        if (!(c == '?' || c == ',')) {
            while (i < length) {
                i += a(stack, str.subSequence(i, length), builder);
                if (str.charAt(i) == '?' || str.charAt(i) == ',') {
                    i++;
                    break;
                }
            }
        }
        // Pops this node so siblings see only their ancestors.
        stack.remove(0);
        return i;
    }

    private static void a(char[] chars, int i, int j) {
        char tmp = chars[i];
        chars[i] = chars[j];
        chars[j] = tmp;
    }

    // Reverses the sequence while keeping surrogate pairs in their original order.
    private static CharSequence b(CharSequence str) {
        int length = str.length();
        if (length <= 1) {
            return str;
        }
        char[] chars = new char[length];
        int last = length - 1;
        chars[0] = str.charAt(last);
        for (int i = 1; i < length; i++) {
            char current = str.charAt(last - i);
            chars[i] = current;
            int previous = i - 1;
            if (Character.isSurrogatePair(current, chars[previous])) {
                a(chars, previous, i);
            }
        }
        return new String(chars);
    }
}
