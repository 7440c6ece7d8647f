/*
 * Emojicon subtype keeping its own copy of the emoji string; icon and value are never assigned, so
 * getIcon returns 0 and getValue the zero char.
 */
package com.rockerhieu.emojicon.emoji;

public class QQicon extends Emojicon {

    private static final long serialVersionUID = 1L;
    
private int icon;
	
	private String emoji;
	
	private char value;

    public QQicon(String emoji) {
        super(emoji);
        this.emoji = emoji;
    }

    @Override
    public char getValue() {
        return value;
    }

    @Override
    public int getIcon() {
        return icon;
    }

    @Override
    public String getEmoji() {
        return emoji;
    }

}
