#!/usr/bin/env bash
# Starts the app: the stick reader stand-in on 127.0.0.1 with the given tags, then the app under
# Robolectric (AppHost), which stops once the stand-in has had every tag answered.
#   bash start.sh Animal|Milk|Survey [-Dtype=TagChange] [-Dautomatic=true] [-Drepeat=true] [-Dmilk=VALUE] TAG...
set -e
cd "$(dirname "$0")"
mode=$1
shift
opts=()
tags=()
for a in "$@"; do
    case $a in
        -D*) opts+=("$a") ;;
        *) tags+=("$a") ;;
    esac
done
port=${PORT:-13000}
java stubs/standin/StickReaderStandIn.java "$port" "${tags[@]}" &
standin=$!
trap 'kill $standin 2>/dev/null || true' EXIT
mvn -q test -Dtest=AppHost -Dmode="$mode" -Dport="$port" -Dstandin.pid=$standin "${opts[@]}"
