/*
 * Holds a print cart as data: a total amount, an item count, a paper quantity and a list of
 * CartItem lines, each describing one file to print with its page range, copies, is_double and
 * is_colour flags and price. PrintList and CartItem both define equality and hashing over every
 * field, so two carts are equal only when their totals and each line match in order. CartItem
 * builds its full file and thumbnail addresses at read time by putting FileRepository.getBaseUrl()
 * in front of the stored paths.
 */
package cn.dratevan.entity;

import cn.dratevan.data.FileRepository;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Declares no constructor or setter, so a PrintList made with the implicit constructor starts at
 * 0, 0.0f and a null list; amount and carts have getters, while count and paper_qty appear in
 * equals, hashCode and toString.
 */
public final class PrintList
{
    private float amount;
    private int count;
    /**
     * Can be null; equals treats two null lists as equal and hashCode counts a null list as 0, so
     * no null check is needed before comparing carts.
     */
    private List<CartItem> carts;
    private int paper_qty;
    
    public final float getAmount() {
        return this.amount;
    }
    
    /**
     * Hands back the stored list reference itself, so adding, removing or changing items through
     * it alters this cart's equality and hash.
     */
    public final List<CartItem> getCarts() {
        return this.carts;
    }
    
    @Override
    public boolean equals(final Object o) {
        // A same-reference call returns true at once; otherwise a null or non-PrintList argument
        // gives false, and all four fields must match.
        if (this != o) {
            if (!(o instanceof PrintList)) {
                return false;
            }
            final PrintList list = (PrintList)o;
            // Float.compare makes a NaN amount equal to itself and tells 0.0f from -0.0f, in step
            // with the floatToIntBits hash below; Intrinsics.areEqual compares the lists
            // null-safely and, when the first is non-null, by List.equals, which walks the items
            // in order.
            if (Float.compare(this.amount, list.amount) != 0 || this.count != list.count || !Intrinsics.areEqual(this.carts, list.carts) || this.paper_qty != list.paper_qty) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Folds fields in the same order equals checks them, multiplying by 31 between each; for
        // amount 0.0f, count 2, a null list and paper_qty 3 the result is ((0 * 31 + 2) * 31 + 0)
        // * 31 + 3 = 1925.
        final int countPart = Float.floatToIntBits(this.amount) * 31 + this.count;
        final List<CartItem> carts = this.carts;
        return (countPart * 31 + ((carts != null) ? carts.hashCode() : 0)) * 31 + this.paper_qty;
    }
    
    @Override
    public String toString() {
        return "PrintList(amount=" + this.amount + ", count=" + this.count + ", carts=" + this.carts + ", paper_qty=" + this.paper_qty + ")";
    }
    
    /**
     * One line of the cart. Identity and file fields are final, but is_double, is_colour,
     * page_from, page_to, print_copies, paper_qty and price have setters, and every field feeds
     * equals and hashCode; changing one while the item sits in a HashSet or HashMap, or in a
     * PrintList used as a key, strands it under its old hash.
     */
    public static final class CartItem
    {
        private final int id;
        private final String user_id;
        private final String goods_id;
        private final String goods_name;
        private final int is_horizontal;
        private int is_double;
        private int is_colour;
        private final int pages;
        /**
         * page_from and page_to bound the range to print; neither the constructor nor the setters
         * check them against pages or against each other.
         */
        private int page_from;
        private int page_to;
        private final int print_pages;
        private int print_copies;
        private int paper_qty;
        private float price;
        private final String create_time;
        private final String hash_code;
        private final int order_type;
        private final String source;
        private final String file_url;
        private final String file_ext;
        private final String thumbnail_url;
        
        /**
         * Concatenates FileRepository.getBaseUrl() with the stored thumbnail path on each call, so
         * the full address follows whatever base URL is current when it is read.
         */
        public final String getThumbnailUrl() {
            return FileRepository.getBaseUrl() + this.thumbnail_url;
        }
        
        /**
         * Stores any value unchecked; the new price is included in equals and hashCode from then
         * on.
         */
        public final void setPrice(final float price) {
            this.price = price;
        }
        
        public final void setIsDouble(final int is_double) {
            this.is_double = is_double;
        }
        
        /**
         * Built the same way as getThumbnailUrl, from the same base URL and the stored file_url.
         */
        public final String getFileUrl() {
            return FileRepository.getBaseUrl() + this.file_url;
        }
        
        public final void setIsColour(final int is_colour) {
            this.is_colour = is_colour;
        }
        
        public final int getId() {
            return this.id;
        }
        
        public final void setPageFrom(final int page_from) {
            this.page_from = page_from;
        }
        
        public final String getGoodsId() {
            return this.goods_id;
        }
        
        public final void setPageTo(final int page_to) {
            this.page_to = page_to;
        }
        
        public final String getGoodsName() {
            return this.goods_name;
        }
        
        public final void setPrintCopies(final int print_copies) {
            this.print_copies = print_copies;
        }
        
        @Override
        public boolean equals(final Object o) {
            if (this != o) {
                if (!(o instanceof CartItem)) {
                    return false;
                }
                final CartItem cartItem = (CartItem)o;
                // All 21 fields must match: Strings through the null-safe Intrinsics.areEqual,
                // ints by ==, and price through Float.compare so it agrees with the floatToIntBits
                // hash.
                if (this.id != cartItem.id || !Intrinsics.areEqual(this.user_id, cartItem.user_id) || !Intrinsics.areEqual(this.goods_id, cartItem.goods_id) || !Intrinsics.areEqual(this.goods_name, cartItem.goods_name) || this.is_horizontal != cartItem.is_horizontal || this.is_double != cartItem.is_double || this.is_colour != cartItem.is_colour || this.pages != cartItem.pages || this.page_from != cartItem.page_from || this.page_to != cartItem.page_to || this.print_pages != cartItem.print_pages || this.print_copies != cartItem.print_copies || this.paper_qty != cartItem.paper_qty || Float.compare(this.price, cartItem.price) != 0 || !Intrinsics.areEqual(this.create_time, cartItem.create_time) || !Intrinsics.areEqual(this.hash_code, cartItem.hash_code) || this.order_type != cartItem.order_type || !Intrinsics.areEqual(this.source, cartItem.source) || !Intrinsics.areEqual(this.file_url, cartItem.file_url) || !Intrinsics.areEqual(this.file_ext, cartItem.file_ext) || !Intrinsics.areEqual(this.thumbnail_url, cartItem.thumbnail_url)) {
                    return false;
                }
            }
            return true;
        }
        
        public final int getIsHorizontal() {
            return this.is_horizontal;
        }
        
        public final void setPaperQty(final int paper_qty) {
            this.paper_qty = paper_qty;
        }
        
        public final int getIsDouble() {
            return this.is_double;
        }
        
        public final int getIsColour() {
            return this.is_colour;
        }
        
        @Override
        public int hashCode() {
            // Starts the usual 31-multiplier fold in declaration order, adding 0 for each null
            // String; id is multiplied by 31 twenty times before the end, so an item with id 1 and
            // every other field 0 or null hashes to 31^20 wrapped to int.
            final int n = this.id * 31;
            final String user_id = this.user_id;
            int n2 = 0;
            int hashCode;
            if (user_id != null) {
                hashCode = user_id.hashCode();
            }
            else {
                hashCode = 0;
            }
            final int n3 = (n + hashCode) * 31;
            final String goods_id = this.goods_id;
            int hashCode2;
            if (goods_id != null) {
                hashCode2 = goods_id.hashCode();
            }
            else {
                hashCode2 = 0;
            }
            final int n4 = (n3 + hashCode2) * 31;
            final String goods_name = this.goods_name;
            int hashCode3;
            if (goods_name != null) {
                hashCode3 = goods_name.hashCode();
            }
            else {
                hashCode3 = 0;
            }
            // goods_name and then the ten primitive fields from is_horizontal through price join
            // here in declaration order, price by its raw float bits.
            final int n5 = (((((((((((n4 + hashCode3) * 31 + this.is_horizontal) * 31 + this.is_double) * 31 + this.is_colour) * 31 + this.pages) * 31 + this.page_from) * 31 + this.page_to) * 31 + this.print_pages) * 31 + this.print_copies) * 31 + this.paper_qty) * 31 + Float.floatToIntBits(this.price)) * 31;
            final String create_time = this.create_time;
            int hashCode4;
            if (create_time != null) {
                hashCode4 = create_time.hashCode();
            }
            else {
                hashCode4 = 0;
            }
            final int n6 = (n5 + hashCode4) * 31;
            final String hash_code = this.hash_code;
            int hashCode5;
            if (hash_code != null) {
                hashCode5 = hash_code.hashCode();
            }
            else {
                hashCode5 = 0;
            }
            final int n7 = (n6 + hashCode5) * 31 + this.order_type;
            final String source = this.source;
            int hashCode6;
            if (source != null) {
                hashCode6 = source.hashCode();
            }
            else {
                hashCode6 = 0;
            }
            final int n8 = (n7 * 31 + hashCode6) * 31;
            final String file_url = this.file_url;
            int hashCode7;
            if (file_url != null) {
                hashCode7 = file_url.hashCode();
            }
            else {
                hashCode7 = 0;
            }
            final int n9 = (n8 + hashCode7) * 31;
            final String file_ext = this.file_ext;
            int hashCode8;
            if (file_ext != null) {
                hashCode8 = file_ext.hashCode();
            }
            else {
                hashCode8 = 0;
            }
            final int n10 = (n9 + hashCode8) * 31;
            final String thumbnail_url = this.thumbnail_url;
            if (thumbnail_url != null) {
                n2 = thumbnail_url.hashCode();
            }
            // n2 starts at 0 and is overwritten only when thumbnail_url is non-null, so it serves
            // as the null fallback for the last field.
            return n10 + n2;
        }
        
        public final int getPages() {
            return this.pages;
        }
        
        public final int getPageFrom() {
            return this.page_from;
        }
        
        public final int getPageTo() {
            return this.page_to;
        }
        
        public final int getPrintCopies() {
            return this.print_copies;
        }
        
        public final float getPrice() {
            return this.price;
        }
        
        public final int getOrderType() {
            return this.order_type;
        }
        
        public final String getFileExt() {
            return this.file_ext;
        }
        
        @Override
        public String toString() {
            return "Param(id=" + this.id + ", user_id=" + this.user_id + ", goods_id=" + this.goods_id + ", goods_name=" + this.goods_name + ", is_horizontal=" + this.is_horizontal + ", is_double=" + this.is_double + ", is_colour=" + this.is_colour + ", pages=" + this.pages + ", page_from=" + this.page_from + ", page_to=" + this.page_to + ", print_pages=" + this.print_pages + ", print_copies=" + this.print_copies + ", paper_qty=" + this.paper_qty + ", price=" + this.price + ", create_time=" + this.create_time + ", hash_code=" + this.hash_code + ", order_type=" + this.order_type + ", source=" + this.source + ", file_url=" + this.file_url + ", file_ext=" + this.file_ext + ", thumbnail_url=" + this.thumbnail_url + ")";
        }
        
        /**
         * Rejects a null for each of the nine String arguments before any field is set, so this
         * constructor does not return an item with a null String; primitive arguments are stored
         * as given, with no range checks on pages, copies or price.
         */
        public CartItem(final int id, final String user_id, final String goods_id, final String goods_name, final int is_horizontal, final int is_double, final int is_colour, final int pages, final int page_from, final int page_to, final int print_pages, final int print_copies, final int paper_qty, final float price, final String create_time, final String hash_code, final int order_type, final String source, final String file_url, final String file_ext, final String thumbnail_url) {
            Intrinsics.checkParameterIsNotNull(user_id, "user_id");
            Intrinsics.checkParameterIsNotNull(goods_id, "goods_id");
            Intrinsics.checkParameterIsNotNull(goods_name, "goods_name");
            Intrinsics.checkParameterIsNotNull(create_time, "create_time");
            Intrinsics.checkParameterIsNotNull(hash_code, "hash_code");
            Intrinsics.checkParameterIsNotNull(source, "source");
            Intrinsics.checkParameterIsNotNull(file_url, "file_url");
            Intrinsics.checkParameterIsNotNull(file_ext, "file_ext");
            Intrinsics.checkParameterIsNotNull(thumbnail_url, "thumbnail_url");
            this.id = id;
            this.user_id = user_id;
            this.goods_id = goods_id;
            this.goods_name = goods_name;
            this.is_horizontal = is_horizontal;
            this.is_double = is_double;
            this.is_colour = is_colour;
            this.pages = pages;
            this.page_from = page_from;
            this.page_to = page_to;
            this.print_pages = print_pages;
            this.print_copies = print_copies;
            this.paper_qty = paper_qty;
            this.price = price;
            this.create_time = create_time;
            this.hash_code = hash_code;
            this.order_type = order_type;
            this.source = source;
            this.file_url = file_url;
            this.file_ext = file_ext;
            this.thumbnail_url = thumbnail_url;
        }
    }
}
