/*
 * Cleans spacing and title-cases text, leaving common Spanish function words lower-case except at
 * the start or after a period.
 */
package com.pelsatec.yabus.log;

import java.util.Arrays;

public class TitleCaser {
    public static String toTitleCase(String input) {
      /**
       * Spanish grammar words that are not capitalized unless they start the title
       * or follow a word ending a sentence. The list is sorted before searching.
       */
      String[] wordsThatShouldNeverBeCapitalized = {"de", "la", "los", "las", "el", "y", "es", "una", "un", "uno","a", "en", "su", "no", "por", "con", "por", "sin"};
      // Replace all white space with a single space (' ')
      String cleanedText = input.replaceAll("(\\s+)", " ");
      // Remove any whitespace that is located just prior a common sentence delimiter (i.e. "." ":" etc...)
      cleanedText = cleanedText.replaceAll("\\s+([,.;:])", "$1");
      // A leading space leaves an empty first token, which the loop skips.
      String[] tokens = cleanedText.split(" ");
      StringBuilder builder = new StringBuilder(64);
      char[] current;
      boolean precededByEndStop = true;    // set to true to ensure first word is capitalized
      // binarySearch in containsWord needs a sorted array. The duplicate "por" does not change the
      // result.
      Arrays.sort(wordsThatShouldNeverBeCapitalized);
      for (String token : tokens) {
         // Also prevents current[0] from failing on an empty token.
         if (token.isEmpty()) continue;
         String tmp = token.toLowerCase();
         current = tmp.toCharArray();
         // Always capitalize the first word and any word following an end-stop
         if (precededByEndStop)  current[0] = Character.toUpperCase(current[0]);
         // Elsewhere capitalize every word that is not in the list above
         if (precededByEndStop == false && containsWord(wordsThatShouldNeverBeCapitalized, tmp) == false) {
            current[0] = Character.toUpperCase(current[0]);
         }
         builder.append(new String(current)).append(" ");
         // A word containing a period ends a sentence, so the next word is capitalized
         precededByEndStop = (tmp.contains(".")) ? true : false;
      }
      // Removes the space appended after the last word.
      return builder.toString().trim();
    }
    public static boolean containsWord(String[] dictionary, String key) {
       // binarySearch returns the index if found and a negative insertion point if not, so any
       // non-negative result means the key is present.
       return (Arrays.binarySearch(dictionary, key) > -1) ? true : false;
    }
}
