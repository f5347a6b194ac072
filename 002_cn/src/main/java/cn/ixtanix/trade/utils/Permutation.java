/*
 * Builds every ordering of a PriceInfoVo array into a two-dimensional array, one row per ordering.
 * It also provides insertion sorts by price for PriceInfoVo and SeasonTicketPriceVo arrays.
 * permute sizes the result to n! rows and resets the shared row counter. It then runs perm, which
 * fills rows through permIndex. This shared state means an instance should not run two
 * permutations at once.
 */
package cn.ixtanix.trade.utils;

/**  
 * @ClassName: Permutation  
 * @Description: 求全排，并排序
 */
public class Permutation {

    private PriceInfoVo _permArray[][];
    private int permIndex = 0;
    /**
     * 递归，求全排列
     * */
    public PriceInfoVo[][] permute(PriceInfoVo[] in) {
    	// Must be reset, because perm appends rows at permIndex and a second call would otherwise
    	// write past the end.
    	permIndex = 0;
    	/**
    	 * 先算N条的全排列情况
    	 * */
    	int count = 1;
    	// n factorial, for example 3 elements give 6 rows. Above 12 elements the product no longer
    	// fits in an int. An empty input gives 1 row of length 0, which perm leaves empty because
    	// its loop from 0 to -1 never runs.
    	for(int i = 1;i <= in.length;i++){
    		count *= i; 
    	}
    	int dim[] = new int[]{count,in.length};
    	_permArray = new PriceInfoVo[dim[0]][dim[1]];
        perm(in, 0, in.length - 1);
        return _permArray;
    }

    public void perm(PriceInfoVo[] buf, int start, int end) {
        // Every position is fixed, so the current order of buf is copied into the next row. The
        // rows share the element objects.
        if(start == end) {
        	for (int i = 0; i <= end; i++) {
        		_permArray[permIndex][i] = buf[i];           
            }
        	permIndex++;
        }
        else {
            for(int i = start; i <= end; i ++) {
            	//交换位置
                PriceInfoVo temp = buf[start];
                buf[start] = buf[i];
                buf[i] = temp;
                
                perm(buf, start + 1, end);
                //还原位置
                temp = buf[start];
                buf[start] = buf[i];
                buf[i] = temp;
            }
        }
    }
    /**
     * 插入排序，根据价格升序、降序
     * */
    public PriceInfoVo[] insertSort(PriceInfoVo[] args,Boolean ascending){
    	for(int i = 1;i < args.length;i++){
    		// Moves each element left past larger prices only. Equal prices keep their relative
    		// order, so the sort is stable.
    		for(int j = i; (j>0) && (args[j].price < args[j-1].price); j--){
    			PriceInfoVo temp = args[j-1];
    			args[j-1] = args[j];
    			args[j] = temp;
    		}
    	}
    	// For descending order, the sorted array is reversed into a new array. The caller's array
    	// stays sorted ascending, and a different array is returned.
    	if(!ascending){
    		PriceInfoVo[] args2 = new PriceInfoVo[args.length];
    		for(int i = 0;i < args.length;i++){
    			args2[args.length-1 - i] = args[i];
    		}
    		args = args2;
    	}
    	return args;
    }
    
    public SeasonTicketPriceVo[] insertSort(SeasonTicketPriceVo[] args,Boolean ascending){
    	for(int i = 1;i < args.length;i++){
    		// Same sort as above, keyed on the nested priceObject price, which must be non-null.
    		for(int j = i; (j>0) && (args[j].priceObject.price < args[j-1].priceObject.price); j--){
    			SeasonTicketPriceVo temp = args[j-1];
    			args[j-1] = args[j];
    			args[j] = temp;
    		}
    	}
    	if(!ascending){
    		SeasonTicketPriceVo[] args2 = new SeasonTicketPriceVo[args.length];
    		for(int i = 0;i < args.length;i++){
    			args2[args.length-1 - i] = args[i];
    		}
    		args = args2;
    	}
    	return args;
    }
}
