/*
 * Keyboard that records which parsed keys carry four special codes, and classifies itself by the
 * layout name given at construction.
 */
package app.settings;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

public final class CustomKeyboard extends Keyboard {

  public final String layoutName;

  public Key shiftKey;

  public Key blinkKey;

  public Key actionKey;

  public Key symKey;

  public CustomKeyboard(Context context, int xmlLayoutResId, int modeId, String layoutName) {
    super(context, xmlLayoutResId, modeId);
    this.layoutName = layoutName;
  }

  public boolean isSymbolLayout() {
    return layoutName.equals("sym1") || layoutName.equals("sym2")
        || layoutName.equals("sym3");
  }

  public boolean isMainLayout() {
    return layoutName.equals("main") || layoutName.equals("web");
  }

  /**
   * The Keyboard superclass constructor calls this while parsing the XML, before layoutName is
   * assigned, so this method must not read layoutName. Give the key fields no initializers,
   * because those run after super() and would wipe the keys recorded here. If two keys share a
   * code, the later one wins.
   */
  @Override
  public Key createKeyFromXml(Resources res, Row parent, int x, int y,
      XmlResourceParser parser) {
    Key key = new Key(res, parent, x, y, parser);
    switch (key.codes[0]) {
      case -1001:
        shiftKey = key;
      break;
      case -1000:
        blinkKey = key;
      break;
      case -1003:
        actionKey = key;
      break;
      case KEYCODE_MODE_CHANGE:
        symKey = key;
      break;
    }
    return key;
  }
}
