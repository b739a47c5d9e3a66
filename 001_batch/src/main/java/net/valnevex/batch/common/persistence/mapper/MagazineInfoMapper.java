/*
 * Looks up, for one room of a listing (shop, building and room codes read from a BukkenRireki),
 * the lowest-numbered active magazine issue it was received for, plus that magazine's code and
 * name, mapped into MagazineInfo through the hancd, gosu and hannm aliases.
 */
package net.valnevex.batch.common.persistence.mapper;

import java.util.List;

import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.dist.front.domain.MagazineInfo;

import org.apache.ibatis.annotations.Select;

public interface MagazineInfoMapper {

	/**
	 * The innermost step takes the lowest GOSU among the room's receive rows whose issue has
	 * MAGAZINE_STATUS '0'. The rejoin then takes the smallest HANCD among all of the room's
	 * receive rows at that GOSU, and MST_MAGAZINE supplies HANNM. Example: active issues 5 and 3,
	 * with HANCD 'B' and 'A' at 3, gives gosu 3 and hancd 'A'. No active row gives an empty list.
	 */
	@Select({
            "Select",
            "   MIR4.HANCD  hancd",
            ",  MIR4.GOSU   gosu",
            ",  MM2.HANNM   hannm",
            "From",
            "   (",
            "       Select",
            "           MIR3.SHOPCD",
            "       ,   MIR3.BKCD",
            "       ,   MIR3.ROOMNO",
            "       ,   MIR3.GOSU",
            "       ,   Min(MIR3.HANCD) HANCD",
            "       From\u3000",
            "           (",
            "               Select",
            "                   MIR.SHOPCD",
            "               ,   MIR.BKCD",
            "               ,   MIR.ROOMNO",
            "               ,   Min(MIR.GOSU) GOSU",
            "               From",
            "                   MAGAZINE_INDEX_RECEIVE MIR",
            "                   Inner Join MST_MAGAZINE_GOSU MMG On MIR.HANCD = MMG.HANCD And MIR.GOSU = MMG.GOSU And MMG.MAGAZINE_STATUS = '0'",
            "               Where",
            "                   MIR.SHOPCD = #{shopcd}",
            "               And MIR.BKCD   = #{bkcd}",
            "               And MIR.ROOMNO = #{roomno}",
            "               Group By ",
            "                   MIR.SHOPCD, MIR.BKCD, MIR.ROOMNO",
            "           ) MIR2",
            "           Inner Join MAGAZINE_INDEX_RECEIVE MIR3 On",
            "               MIR2.SHOPCD = MIR3.SHOPCD And MIR2.BKCD = MIR3.BKCD And MIR2.ROOMNO = MIR3.ROOMNO And MIR2.GOSU = MIR3.GOSU",
            "       Group By ",
            "           MIR3.SHOPCD , MIR3.BKCD, MIR3.ROOMNO, MIR3.GOSU",
            "   ) MIR4",
            "   Inner Join MST_MAGAZINE MM2 ON  MIR4.HANCD = MM2.HANCD"
    })
    public List<MagazineInfo> getMagazineInfo(BukkenRireki bukkenRireki);
}
