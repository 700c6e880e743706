/*
 * Builds a fixed list of four identity-document types, each a display name paired with a type code
 * from 1 to 4, freshly allocated on every getTypes call.
 */
package app.response;

import java.util.ArrayList;
import java.util.List;

public class IdType {
  public String name;
  public int typeCode;
  public boolean flag;

  public static List<IdType> getTypes() {
    List<IdType> list = new ArrayList<IdType>();

    IdType ic = new IdType();
    ic.name = "身份证";
    ic.typeCode = 1;
    list.add(ic);

    IdType pp = new IdType();
    pp.name = "护照";
    pp.typeCode = 2;
    list.add(pp);

    IdType tp = new IdType();
    tp.name = "台胞证";
    tp.typeCode = 3;
    list.add(tp);

    IdType hkp = new IdType();
    hkp.name = "回乡证";
    hkp.typeCode = 4;
    list.add(hkp);

    return list;
  }

}
