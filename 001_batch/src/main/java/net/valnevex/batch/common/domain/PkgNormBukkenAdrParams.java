/*
 * Carries five String values through accessors that trim each value on the way in, and defines
 * value equality and hashing over all five so instances can be compared or used as hash keys.
 * Because trimming happens in the setters, equals and hashCode only ever see the stored, trimmed
 * forms.
 */
package net.valnevex.batch.common.domain;

import java.io.Serializable;

public class PkgNormBukkenAdrParams implements Serializable {
	
    private String icitycd;

    private String oazacd;

    private String oooazacd;

    private String izipcd;

    private String iaddr;

    private static final long serialVersionUID = 1L;

    public String getIcitycd() {
        return icitycd;
    }

    public void setIcitycd(String icitycd) {
        // Null stays null while a whitespace-only string becomes empty, so " " and "" end up
        // equal; String.trim strips only characters up to U+0020, so a full-width space is kept.
        this.icitycd = icitycd == null ? null : icitycd.trim();
    }

    public String getOazacd() {
        return oazacd;
    }

    public void setOazacd(String oazacd) {
        this.oazacd = oazacd == null ? null : oazacd.trim();
    }

    public String getOooazacd() {
        return oooazacd;
    }

    public void setOooazacd(String oooazacd) {
        this.oooazacd = oooazacd == null ? null : oooazacd.trim();
    }

    public String getIzipcd() {
        return izipcd;
    }

    public void setIzipcd(String izipcd) {
        this.izipcd = izipcd == null ? null : izipcd.trim();
    }

    public String getIaddr() {
        return iaddr;
    }

    public void setIaddr(String iaddr) {
        this.iaddr = iaddr == null ? null : iaddr.trim();
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Comparing exact runtime classes instead of using instanceof means a subclass instance
        // never equals an instance of this class, even when every value matches.
        if (getClass() != that.getClass()) {
            return false;
        }
        PkgNormBukkenAdrParams other = (PkgNormBukkenAdrParams) that;
        return (this.getIcitycd() == null ? other.getIcitycd() == null : this.getIcitycd().equals(other.getIcitycd()))
            && (this.getOazacd() == null ? other.getOazacd() == null : this.getOazacd().equals(other.getOazacd()))
            && (this.getOooazacd() == null ? other.getOooazacd() == null : this.getOooazacd().equals(other.getOooazacd()))
            && (this.getIzipcd() == null ? other.getIzipcd() == null : this.getIzipcd().equals(other.getIzipcd()))
            && (this.getIaddr() == null ? other.getIaddr() == null : this.getIaddr().equals(other.getIaddr()));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each field folds in as result = 31 * result + hash, with null counting as 0; with every
        // field null the result is 31 to the fifth power, 28629151. The fields stay settable, so
        // changing one after the instance is used as a HashMap key leaves it filed under its old
        // hash.
        result = prime * result + ((getIcitycd() == null) ? 0 : getIcitycd().hashCode());
        result = prime * result + ((getOazacd() == null) ? 0 : getOazacd().hashCode());
        result = prime * result + ((getOooazacd() == null) ? 0 : getOooazacd().hashCode());
        result = prime * result + ((getIzipcd() == null) ? 0 : getIzipcd().hashCode());
        result = prime * result + ((getIaddr() == null) ? 0 : getIaddr().hashCode());
        return result;
    }
}
