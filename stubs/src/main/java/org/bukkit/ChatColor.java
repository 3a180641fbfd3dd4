// Stand-in for the Bukkit 1.8.8 API: only the members that Crash, SmartInvs and the stand-in server call.
package org.bukkit;

public enum ChatColor {
    ;

    // Turns the alternate character followed by a colour or format code into the section sign.
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        StringBuilder text = new StringBuilder(textToTranslate);
        for (int i = 0; i < text.length() - 1; i++) {
            if (text.charAt(i) == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(text.charAt(i + 1))) >= 0) {
                text.setCharAt(i, '\u00a7');
                text.setCharAt(i + 1, Character.toLowerCase(text.charAt(i + 1)));
            }
        }
        return text.toString();
    }
}
