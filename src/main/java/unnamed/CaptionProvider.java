/*
 * Implements the Caption interface by reporting the platform, returning the current language, and
 * looking caption text up in CaptionStore, falling back to the given id when no text is stored.
 */
package unnamed;

import santak.snmpm.io.Caption;

/**
 * caption显示提供接口
 */
public final class CaptionProvider implements Caption {
    @Override
    public final boolean isLinux() {
        return PlatformData.isLinux();
    }

    @Override
    public final boolean isWin() {
        return PlatformData.isWindows();
    }

    @Override
    public final int getLanguage() {
        return Language.currentLanguage;
    }

    @Override
    public final String getCaption(String id) {
        String content = CaptionStore.lookup(id);
        // A null or empty lookup returns the id itself, so a missing caption shows its id rather
        // than blank text.
        if (content == null || content.length() == 0) {
            return id;
        }
        return content;
    }
    /**
    * 通过captionid与mnemonic获取caption
    */
    @Override
    public final String getCaption(String captionid, char mnemonic) {
        String source = CaptionStore.lookup(captionid);
        if (source == null || source.length() == 0) {
            return captionid;
        }
        // The mnemonic is applied only when stored text was found; the fallback id is returned
        // without it.
        return CaptionStore.applyMnemonic(source, mnemonic);
    }
}
